// Stand-in for the CleverTap SDK's GIF view (the SDK is not served here): a plain ImageView that
// shows no animation; clear() drops its image as the SDK's does when an in-app message closes.
package com.clevertap.android.sdk.gif

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An image view for an in-app message's GIF. */
class GifImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    fun clear() {
        setImageDrawable(null)
    }
}
