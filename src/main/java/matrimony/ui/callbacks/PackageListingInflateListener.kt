/*
 * Binds the children of an inflated ViewStub layout to one of three owners, chosen by kind. Kind 0
 * builds a MatrimonyPackageListingBinding for MatrimonyPackageListingActivity, kind 1 a
 * PagerBinding for MatrimonyPackageListingActivityOld, and any other value an ActionItemBinding
 * for ContentFragment. The target is cast per kind, so each kind must be paired with the matching
 * owner type. For kinds 0 and 1, each required child is looked up in turn, and the first missing
 * one stops binding with a NullPointerException that names its resource. Once binding succeeds,
 * click listeners are wired: the close or back image goes straight to the target, and the main
 * button goes through ClickListenerWrapper.
 */
package matrimony.ui.callbacks

import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ActionItemBinding
import app.ui.binding.MatrimonyPackageListingBinding
import app.ui.binding.PagerBinding
import app.click.ClickListenerWrapper
import com.airbnb.lottie.LottieAnimationView
import commonbindings.IncludeItemBinding
import profile.dialog.ContentFragment
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld
import lokal.libraries.design.views.LokalMaterialButton

class PackageListingInflateListener(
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
                    // Lookups run in a fixed order, so when several views are missing the error
                    // names the earliest one in this list.
                    val frame = ViewBindings.findChildViewById<AspectRatioFrameLayout>(view, 2131361935)
                        ?: return@run 2131361935
                    val lottie = ViewBindings.findChildViewById<LottieAnimationView>(view, 2131361965)
                        ?: return@run 2131361965
                    val button = ViewBindings.findChildViewById<LokalMaterialButton>(view, 2131361991)
                        ?: return@run 2131361991
                    val firstInclude = IncludeItemBinding.bind(
                        ViewBindings.findChildViewById<View>(view, 2131362433) ?: return@run 2131362433
                    )
                    val secondInclude = IncludeItemBinding.bind(
                        ViewBindings.findChildViewById<View>(view, 2131362435) ?: return@run 2131362435
                    )
                    val thirdInclude = IncludeItemBinding.bind(
                        ViewBindings.findChildViewById<View>(view, 2131362436) ?: return@run 2131362436
                    )
                    // Some lookups keep no result: they only check that the view exists, so a
                    // missing one still fails inflation even though the binding never holds it.
                    ViewBindings.findChildViewById<LinearLayout>(view, 2131362437) ?: return@run 2131362437
                    val close = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362681)
                        ?: return@run 2131362681
                    val image = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362683)
                        ?: return@run 2131362683
                    ViewBindings.findChildViewById<NestedScrollView>(view, 2131363147) ?: return@run 2131363147
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131363167)
                        ?: return@run 2131363167
                    ViewBindings.findChildViewById<ConstraintLayout>(view, 2131363198) ?: return@run 2131363198
                    ViewBindings.findChildViewById<Group>(view, 2131363316) ?: return@run 2131363316
                    ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363477) ?: return@run 2131363477
                    // The inflated root is cast to ConstraintLayout, so the stub's layout must
                    // have one at its root or a ClassCastException follows.
                    target.ctaBinding = MatrimonyPackageListingBinding(
                        view as ConstraintLayout,
                        frame,
                        lottie,
                        button,
                        firstInclude,
                        secondInclude,
                        thirdInclude,
                        close,
                        image,
                        recyclerView
                    )
                    // The close image reports clicks to the activity itself, while the button's
                    // clicks pass through ClickListenerWrapper.
                    close.setOnClickListener(target)
                    target.ctaBinding!!.button.setOnClickListener(ClickListenerWrapper(target))
                    // This returns from onInflate, so the throw below runs only when run yielded a
                    // missing id.
                    return
                }
                // getResourceName turns the numeric id into its resource name for the message, and
                // it is called only on this failure path.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            1 -> {
                // Kind 1 follows the same pattern with fewer views. It skips the three include
                // items, the LinearLayout and the inner ConstraintLayout, and it keeps the title
                // text view in the binding.
                val target = target as MatrimonyPackageListingActivityOld
                // Yields the id of the first missing child view; returns once all views are bound
                val missingId = run {
                    val frame = ViewBindings.findChildViewById<AspectRatioFrameLayout>(view, 2131361935)
                        ?: return@run 2131361935
                    val lottie = ViewBindings.findChildViewById<LottieAnimationView>(view, 2131361965)
                        ?: return@run 2131361965
                    val button = ViewBindings.findChildViewById<LokalMaterialButton>(view, 2131361991)
                        ?: return@run 2131361991
                    val backButton = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362681)
                        ?: return@run 2131362681
                    val image = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362683)
                        ?: return@run 2131362683
                    ViewBindings.findChildViewById<NestedScrollView>(view, 2131363147) ?: return@run 2131363147
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131363167)
                        ?: return@run 2131363167
                    ViewBindings.findChildViewById<Group>(view, 2131363316) ?: return@run 2131363316
                    val title = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363477)
                        ?: return@run 2131363477
                    target.headerBinding = PagerBinding(
                        view as ConstraintLayout,
                        frame,
                        lottie,
                        button,
                        backButton,
                        image,
                        recyclerView,
                        title
                    )
                    // The view under the same id as kind 0's close image acts as the back button
                    // here. The header binding's button is cast to LokalMaterialButton before the
                    // wrapper is attached.
                    backButton.setOnClickListener(target)
                    (target.headerBinding!!.button as LokalMaterialButton).setOnClickListener(
                        ClickListenerWrapper(target)
                    )
                    return
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            else -> {
                // Any kind other than 0 or 1 reaches this branch, so the target must be a
                // ContentFragment or the cast throws.
                val target = target as ContentFragment
                // The action button is cast as nullable, so a missing button skips the listener
                // instead of throwing.
                target.actionItem = ActionItemBinding.bind(view)
                (target.actionItem!!.actionButton as LokalMaterialButton?)?.setOnClickListener(
                    ClickListenerWrapper(target, 0)
                )
            }
        }
    }


}
