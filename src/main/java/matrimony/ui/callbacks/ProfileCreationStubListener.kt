/*
 * Handles inflation for both the profile creation activity and the matrimony feed fragment, chosen
 * by kind, so target is typed Any and cast in each branch. Kind 0 stores an ActionItemBinding on
 * the activity and sends its button clicks to a ProfileCreationClickListener. Any other kind
 * checks that five child views exist by id, then stores a ButtonRootBinding as the fragment's
 * unpaidUserBanner.
 */
package matrimony.ui.callbacks

import android.view.View
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.matrimony.feed.MatrimonyFeedFragment
import app.ui.binding.ActionItemBinding
import app.ui.binding.ButtonRootBinding
import app.click.ClickListenerWrapper
import app.ui.listeners.ProfileCreationClickListener
import lokal.feature.matrimony.ui.activity.MatrimonyProfileCreationActivityV2
import lokal.libraries.design.views.LokalImageView
import lokal.libraries.design.views.LokalMaterialButton
import lokal.libraries.design.views.LokalTextView

internal class ProfileCreationStubListener(private val target: Any, private val kind: Int) : ViewStub.OnInflateListener {
  override fun onInflate(stub: ViewStub, inflated: View) {
    when (kind) {
      0 -> {
        val activity = target as MatrimonyProfileCreationActivityV2
        val binding = ActionItemBinding.bind(inflated)
        activity.contentHolder = binding
        binding.actionButton?.setOnClickListener(ProfileCreationClickListener(activity, 3))
      }
      else -> {
        val fragment = target as MatrimonyFeedFragment
        // Tracks the id of the first required child view that could not be found
        var missingId = 2131362523
        if (ViewBindings.findChildViewById<Guideline>(inflated, 2131362523) != null) {
          // Only the button is kept. The guideline, image and two text views are checked for
          // presence but not stored.
          missingId = 2131362812
          val button = ViewBindings.findChildViewById<LokalMaterialButton>(inflated, 2131362812)
          if (button != null) {
            missingId = 2131362830
            if (ViewBindings.findChildViewById<LokalImageView>(inflated, 2131362830) != null) {
              missingId = 2131363314
              if (ViewBindings.findChildViewById<LokalTextView>(inflated, 2131363314) != null) {
                missingId = 2131363378
                if (ViewBindings.findChildViewById<LokalTextView>(inflated, 2131363378) != null) {
                  fragment.unpaidUserBanner = ButtonRootBinding(inflated as ConstraintLayout, button)
                  // The click listener is attached after the binding is stored, and it reaches the
                  // fragment through ClickListenerWrapper.
                  button.setOnClickListener(ClickListenerWrapper(fragment, 0))
                  return
                }
              }
            }
          }
        }
        // Reached when any lookup returns null. getResourceName turns the id held in missingId
        // into its resource name for the message.
        val resourceName = inflated.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
      }
    }
  }
}
