// Stand-in for the CleverTap SDK's in-app message fragment (the SDK is not served here, and the
// stand-in shows no in-app messages): only what the app's close button calls.
package com.clevertap.android.sdk.inapp

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.clevertap.android.sdk.gif.GifImageView

/** One shown in-app message: its GIF view, if it has one, and its dismissal. */
open class InAppNotificationFragment : Fragment() {

    var gifImageView: GifImageView? = null

    /** The message was dismissed; [data] holds the button's payload, null for a plain close. */
    open fun didDismiss(data: Bundle?) {
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
}
