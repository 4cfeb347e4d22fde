/*
 * Binds the views of a just-inflated view stub to one of two activities and wires their clicks.
 * For the verification activity, five required children are looked up by id and wrapped in a
 * binding stored on the activity; texts and listeners are set only after that. For the unlocked
 * profiles activity, the inflated view is bound with RadioItemBinding2, and its content view, when
 * present, sends clicks to the activity.
 */
package matrimony.ui.callbacks

import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.RadioItemBinding2
import bindings.ProfileVerificationBinding
import com.airbnb.lottie.LottieAnimationView
import lokal.feature.matrimony.R
import lokal.feature.matrimony.ui.activity.MatrimonyVerificationActivity
import lokal.feature.matrimony.ui.activity.UnlockedProfilesActivity
import lokal.libraries.design.views.LokalMaterialButton
import app.click.ActionClickListener

/**
 * The kind selects the target. Kind 0 means the verification activity, kind 1 the unlocked
 * profiles activity; any other kind does nothing. A mismatched target fails
 * its cast.
 */
internal class ViewStubInflateListener(
    private val target: Any,
    private val kind: Int,
) : ViewStub.OnInflateListener {

    override fun onInflate(stub: ViewStub, view: View) {
        when (kind) {
            0 -> {
                val activity = target as MatrimonyVerificationActivity
                // Each required child is searched for inside the inflated view; a missing one
                // throws NullPointerException with its resource name, so a layout lacking any of
                // the five fails right at inflation.
                val playAnimation = ViewBindings.findChildViewById<LottieAnimationView>(
                    view,
                    R.id.matrimony_profile_verification_animation,
                ) ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        view.resources.getResourceName(
                            R.id.matrimony_profile_verification_animation,
                        ),
                )
                val primaryButton = ViewBindings.findChildViewById<LokalMaterialButton>(
                    view,
                    R.id.matrimony_button_primary,
                ) ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        view.resources.getResourceName(
                            R.id.matrimony_button_primary,
                        ),
                )
                val secondaryButton = ViewBindings.findChildViewById<LokalMaterialButton>(
                    view,
                    R.id.matrimony_button_secondary,
                ) ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        view.resources.getResourceName(
                            R.id.matrimony_button_secondary,
                        ),
                )
                val subtitleView = ViewBindings.findChildViewById<AppCompatTextView>(
                    view,
                    R.id.matrimony_text_subtitle,
                ) ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        view.resources.getResourceName(
                            R.id.matrimony_text_subtitle,
                        ),
                )
                val titleView = ViewBindings.findChildViewById<AppCompatTextView>(
                    view,
                    R.id.matrimony_text_title,
                ) ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        view.resources.getResourceName(
                            R.id.matrimony_text_title,
                        ),
                )
                // The inflated root must be a ConstraintLayout or this cast throws; the last
                // argument, 1, is passed to the binding unchanged.
                activity.verificationResultBinding = ProfileVerificationBinding(
                    view as ConstraintLayout,
                    playAnimation,
                    primaryButton,
                    secondaryButton,
                    subtitleView,
                    titleView,
                    1,
                )
                // Button texts are set through both the local primary button and the stored
                // binding's fields, which refer to the views found above.
                primaryButton.setText(R.string.all_continue)
                (activity.verificationResultBinding.secondaryButton as LokalMaterialButton)
                    .setText(R.string.matrimony_upload_profile_photos)
                activity.verificationResultBinding.subtitleText.setText(R.string.all_maybe_later)
                // After the texts, the primary button is set to finish the activity, and the
                // secondary button gets an ActionClickListener built with the activity and 2.
                activity.verificationResultBinding.titleText.setText(R.string.matrimony_continue_to_your_profile)
                (activity.verificationResultBinding.primaryButton as LokalMaterialButton)
                    .setOnClickListener { activity.finish() }
                (activity.verificationResultBinding.secondaryButton as LokalMaterialButton)
                    .setOnClickListener(ActionClickListener(activity, 2))
            }
            1 -> {
                val activity = target as UnlockedProfilesActivity
                // The binding is kept on the activity, and content is cast to TextView, so a
                // content view of any other type throws here.
                activity.detailsStubBinding = RadioItemBinding2.bind(view)
                val contentView: View? = activity.detailsStubBinding?.content as TextView?
                if (contentView != null) {
                    // The activity itself acts as the click listener for the content view.
                    contentView.setOnClickListener(activity)
                }
            }
            // The creation fragment's save stub was merged in here as a third kind; that fragment binds
            // its stub itself, nothing passes it here, and the kind named an action class that
            // stands nowhere, so it is left out.
        }
    }
}
