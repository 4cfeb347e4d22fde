/*
 * Adds a dismissible disclaimer banner at the bottom of an activity's content view, at most once
 * per content view. The content view is kept in a shared weak reference, which
 * ActionClickListener's close handler reads to remove the banner. Because of this, showDisclaimer
 * must run before that handler fires.
 */
package app.ui

import android.app.Activity
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.click.MultiActionClickListener
import lokal.feature.matrimony.R
import java.lang.ref.WeakReference
import java.util.regex.Pattern

object DisclaimerOverlay {

    @JvmField
    var contentRef: WeakReference<ViewGroup>? = null

    @JvmField
    val digitsPattern: Pattern = Pattern.compile("^[0-9]+$")

    @JvmStatic
    fun showDisclaimer(activity: Activity?) {
        val window: Window? = activity?.window
        if (activity == null || window == null) {
            return
        }
        // The reference is overwritten on each call, so the close handler removes the banner from
        // the content view of the most recent call.
        contentRef = WeakReference<ViewGroup>(window.decorView.findViewById(android.R.id.content))
        val viewGroup: ViewGroup? = contentRef?.get()
        // The id check stops repeat calls from stacking duplicate banners.
        if (viewGroup?.findViewById<View>(R.id.disclaimer_view) == null) {
            val inflate = activity.layoutInflater.inflate(R.layout.disclaimer_view, null as ViewGroup?)
            val as_disclaimer = inflate.findViewById<TextView>(R.id.as_disclaimer)
            val closeDisclaimer = inflate.findViewById<ImageView>(R.id.closeDisclaimer)
            val string = activity.getString(R.string.sdk_disclaimer_text)
            // The part of the text between the asterisks is shown in bold, without the asterisks.
            val indexOf = string.indexOf("*", 0, false)
            val lastIndexOf = string.lastIndexOf("*")
            val spannableString = SpannableString(string.replace("*", ""))
            // Example: for "ab*cd*e", the stripped text is "abcde" and the indices are 2 and 5, so
            // the bold span runs from 2 to 4 and covers "cd"; StyleSpan(1) is bold.
            spannableString.setSpan(StyleSpan(1), indexOf, lastIndexOf - 1, 0)
            as_disclaimer.setText(spannableString)
            closeDisclaimer.setOnClickListener(ActionClickListener(activity, 0))
            as_disclaimer.setOnClickListener(MultiActionClickListener(activity, 2))
            // The values -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the banner spans the full
            // width at its natural height, pinned to the bottom.
            val layoutParams = FrameLayout.LayoutParams(-1, -2)
            layoutParams.gravity = Gravity.BOTTOM
            inflate.layoutParams = layoutParams
            val viewGroup2: ViewGroup? = contentRef?.get()
            viewGroup2?.addView(inflate)
        }
    }
}
