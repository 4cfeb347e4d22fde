/*
 * Shows the detail of one FAQ question: its title, an optional body and an optional Lottie
 * animation loaded from a URL. onBindViewHolder fills in the texts and then calls the holder's
 * loadAnimation. A failure on the way ends with the animation view gone, whether it is thrown
 * during the bind or reported later by Lottie to HideOnErrorListener.
 */
package app.helppage.ui

import androidx.viewbinding.ViewBindings
import android.animation.Animator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LabelBinding
import com.airbnb.lottie.LottieAnimationView
import lokal.feature.matrimony.datamodels.helppage.CustomerFeedback
import lokal.feature.matrimony.datamodels.helppage.Question
import lokal.libraries.common.api.datamodels.matrimony.CardType
import lokal.libraries.design.views.LokalTextView

class FaqDetailDelegate : AbsListItemAdapterDelegate<Question, CustomerFeedback, FaqDetailDelegate.FaqDetailViewHolder>() {

    override fun isForViewType(item: CustomerFeedback, items: MutableList<CustomerFeedback>, position: Int): Boolean =
        item is Question && item.cardType == CardType.FAQ_DETAILS_CARD

    override fun onCreateViewHolder(parent: ViewGroup): FaqDetailViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558614, parent, false)

        // Every view of the layout must be present, the first missing one is reported.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val animationView = ViewBindings.findChildViewById<View>(view, 2131362837) as LottieAnimationView? ?: missingView(2131362837)
        val firstText = ViewBindings.findChildViewById<View>(view, 2131363444) as LokalTextView? ?: missingView(2131363444)
        val secondText = ViewBindings.findChildViewById<View>(view, 2131363445) as LokalTextView? ?: missingView(2131363445)
        // onBindViewHolder reads first as a LottieAnimationView, and label and second as
        // LokalTextViews, so the binding must return them as those types.
        return FaqDetailViewHolder(
            LabelBinding(0, animationView, firstText, view as ConstraintLayout, secondText)
        )
    }

    override fun onBindViewHolder(item: Question, viewHolder: FaqDetailViewHolder, payloads: MutableList<Any>) {
        with(viewHolder.binding) {
            (label as LokalTextView).text = item.title
            // Only an empty body hides the text. A null body fails the == true test and falls to
            // the else branch, where the view is shown with null text. For example, body "" gives
            // GONE and body null gives VISIBLE.
            if (item.body?.isEmpty() == true) {
                second.visibility = View.GONE
            } else {
                second.visibility = View.VISIBLE
                (second as LokalTextView).text = item.body
            }
            // A synchronous throw from loadAnimation hides the animation view instead of failing
            // the bind.
            try {
                viewHolder.loadAnimation(item)
            } catch (e: Exception) {
                with(first as LottieAnimationView) {
                    visibility = View.GONE
                }
            }
        }
    }

    /**
     * Nested rather than inner, because it uses nothing from the delegate.
     */
    class FaqDetailViewHolder(val binding: LabelBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun loadAnimation(item: Question) {
            with(binding.first as LottieAnimationView) {
                // As with body, a null lottieUrl is not caught by this check and goes to the load
                // path. Anything thrown there is caught below and hides the view.
                if (item.lottieUrl?.isEmpty() == true) {
                    visibility = View.GONE
                } else {
                    try {
                        // Stops whatever is running or queued before a new animation is loaded.
                        cancelAnimation()
                        setAnimationFromUrl(item.lottieUrl)
                        // Shown before playing: Lottie holds playback back while the view is
                        // gone, as an earlier bind of this recycled holder may have left it.
                        visibility = View.VISIBLE
                        playAnimation()
                        // Playback starting shows the view too.
                        addAnimatorListener(object : Animator.AnimatorListener {
                            override fun onAnimationRepeat(animator: Animator) {
                            }

                            override fun onAnimationEnd(animator: Animator) {
                            }

                            override fun onAnimationCancel(animator: Animator) {
                            }

                            override fun onAnimationStart(animator: Animator) {
                                visibility = View.VISIBLE
                            }
                        })
                        // Load failures that arrive asynchronously never reach the catch below, so
                        // this listener hides the view for them.
                        setFailureListener(HideOnErrorListener(this))
                    } catch (e: Exception) {
                        visibility = View.GONE
                    }
                }
            }
        }
    }
}
