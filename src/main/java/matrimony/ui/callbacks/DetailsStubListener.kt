/*
 * Handles inflation for two stubs, chosen by kind. Kind 0 sends the action item button of the
 * profile details screen to that activity. Any other kind builds a SwitchableRootBinding for the
 * unlocked profiles screen by hand: it looks up four child views by resource id and throws as soon
 * as one is absent, naming that view.
 */
package matrimony.ui.callbacks

import android.view.View
import android.view.ViewStub
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import app.base.BaseActivity
import app.ui.binding.ActionItemBinding
import app.ui.binding.SwitchableRootBinding
import lokal.feature.matrimony.ui.activity.MatrimonyProfileDetailsActivity
import lokal.feature.matrimony.ui.activity.UnlockedProfilesActivity
import lokal.libraries.common.ui.views.RoundedCornerConstraintLayout

internal class DetailsStubListener(private val target: BaseActivity, private val kind: Int) : ViewStub.OnInflateListener {
  override fun onInflate(stub: ViewStub, inflated: View) {
    when (kind) {
      0 -> {
        val activity = target as MatrimonyProfileDetailsActivity
        ActionItemBinding.bind(inflated).actionButton.setOnClickListener(activity)
      }
      else -> {
        val activity = target as UnlockedProfilesActivity
        // Tracks the id of the first required child view that could not be found
        var missingId = 2131362719
        val icon = ViewBindings.findChildViewById<AppCompatImageView>(inflated, 2131362719)
        if (icon != null) {
          // missingId is moved forward before each lookup, so when a lookup returns null it
          // already holds the id of the view that was not found.
          missingId = 2131363482
          val firstText = ViewBindings.findChildViewById<AppCompatTextView>(inflated, 2131363482)
          if (firstText != null) {
            missingId = 2131363483
            val secondText = ViewBindings.findChildViewById<AppCompatTextView>(inflated, 2131363483)
            if (secondText != null) {
              missingId = 2131363533
              val thirdText = ViewBindings.findChildViewById<AppCompatTextView>(inflated, 2131363533)
              if (thirdText != null) {
                // The root is cast to RoundedCornerConstraintLayout, so a layout with another root
                // type throws here. The return skips the error path below.
                activity.secondaryBinding = SwitchableRootBinding(inflated as RoundedCornerConstraintLayout, icon, firstText, secondText, thirdText, 1)
                return
              }
            }
          }
        }
        val resourceName = inflated.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
      }
    }
  }
}
