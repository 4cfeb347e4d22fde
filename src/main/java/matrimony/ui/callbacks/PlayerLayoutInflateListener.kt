/*
 * Binds an inflated ViewStub layout to its owner, chosen by kind. Kind 0 builds a
 * PlayerScreenBinding for MatrimonyPackageListingActivity, and any other value builds an
 * ActionItemBinding for LocationSelectionFragment. For kind 0 the required children are looked up
 * in order, and the first missing one is reported through a NullPointerException carrying its
 * resource name. When all are found, an ExoPlayer is built and attached to the PlayerView, and
 * click listeners are wired. For other kinds, the target is wrapped in a MultiActionClickListener
 * inside a ClickListenerWrapper.
 */
package matrimony.ui.callbacks

import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ActionItemBinding
import app.ui.binding.PlayerScreenBinding
import app.click.ClickListenerWrapper
import app.click.MultiActionClickListener
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity
import lokal.feature.matrimony.ui.fragment.profile.creation.LocationSelectionFragment
import lokal.libraries.design.views.LokalMaterialButton
import lokal.libraries.design.views.LokalTextView

class PlayerLayoutInflateListener(
    private val target: Any,
    private val kind: Int
) : ViewStub.OnInflateListener {
    override fun onInflate(
        stub: ViewStub,
        view: View
    ) {
        when (kind) {
            0 -> {
                val target = target as MatrimonyPackageListingActivity
                // Yields the id of the first missing child view; returns once all views are bound
                val missingId = run {
                    // In this layout the view under this id is expected to be a FrameLayout.
                    val frame = ViewBindings.findChildViewById<FrameLayout>(view, 2131361935)
                        ?: return@run 2131361935
                    val button = ViewBindings.findChildViewById<LokalMaterialButton>(view, 2131361991)
                        ?: return@run 2131361991
                    val image = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362681)
                        ?: return@run 2131362681
                    val secondImage = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362683)
                        ?: return@run 2131362683
                    val thirdImage = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362723)
                        ?: return@run 2131362723
                    val playerView = ViewBindings.findChildViewById<PlayerView>(view, 2131363052)
                        ?: return@run 2131363052
                    // This lookup only checks that the view exists; the binding does not take it.
                    ViewBindings.findChildViewById<NestedScrollView>(view, 2131363147) ?: return@run 2131363147
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131363167)
                        ?: return@run 2131363167
                    val container = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131363198)
                        ?: return@run 2131363198
                    val group = ViewBindings.findChildViewById<Group>(view, 2131363316)
                        ?: return@run 2131363316
                    val textView = ViewBindings.findChildViewById<LokalTextView>(view, 2131363528)
                        ?: return@run 2131363528
                    // The inflated root must be a ConstraintLayout, or the cast throws.
                    target.videoBinding = PlayerScreenBinding(
                        view as ConstraintLayout,
                        frame,
                        button,
                        image,
                        secondImage,
                        thirdImage,
                        playerView,
                        recyclerView,
                        container,
                        group,
                        textView
                    )
                    // The player is built with the activity as its context before it is handed to
                    // the PlayerView, and each kind 0 inflation builds a new one.
                    target.videoPlayer = ExoPlayer.Builder(target).build()
                    (target.videoBinding!!.player as PlayerView).player = target.videoPlayer
                    // This image reports clicks to the activity directly, while the button's
                    // clicks pass through ClickListenerWrapper.
                    target.videoBinding!!.image.setOnClickListener(target)
                    target.videoBinding!!.button.setOnClickListener(ClickListenerWrapper(target))
                    // Returning here skips the throw, which runs only when a lookup failed.
                    return
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            else -> {
                // Any kind other than 0 is treated as the location fragment, so a mismatched
                // target fails on this cast.
                val target = target as LocationSelectionFragment
                // The action button is cast as nullable, so a missing button skips the listener
                // instead of throwing.
                target.actionItemBinding = ActionItemBinding.bind(view)
                (target.actionItemBinding!!.actionButton as LokalMaterialButton?)?.setOnClickListener(
                    ClickListenerWrapper(MultiActionClickListener(target, 7), 0)
                )
            }
        }
    }


}
