/*
 * Binds the FAQ question rows of the help list and posts a tap on one of them as an action event
 * that carries the tapped Question. onCreateViewHolder checks the layout and wraps it in a
 * ScrollableBinding. onBindViewHolder stores the item on the holder, sets its title and makes the
 * holder the click listener. Clicks go to the activity-scoped SingleClickViewModel, which every
 * delegate built with the same activity shares.
 */
package app.helppage.ui

import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ActionEvent
import app.ui.binding.ScrollableBinding
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.helppage.CustomerFeedback
import lokal.feature.matrimony.datamodels.helppage.Question
import lokal.libraries.common.api.datamodels.matrimony.CardType
import lokal.libraries.common.viewmodel.SingleClickViewModel
import lokal.libraries.design.views.LokalImageView
import lokal.libraries.design.views.LokalTextView

class FaqDelegate(host: FragmentActivity) :
    AbsListItemAdapterDelegate<Question, CustomerFeedback, FaqDelegate.FaqViewHolder>() {

    val owner: ViewModelStoreOwner = host

    private val viewModel: SingleClickViewModel by lazy {
        ViewModelProvider(owner).get(SingleClickViewModel::class.java)
    }

    override fun isForViewType(item: CustomerFeedback, items: MutableList<CustomerFeedback>, position: Int): Boolean =
        item is Question && item.cardType == CardType.FAQ_CARD

    override fun onCreateViewHolder(parent: ViewGroup): FaqViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558613, parent, false)
        // The root must be a ConstraintLayout, or this cast throws. The same root is then passed
        // twice to the binding.
        val layout = view as ConstraintLayout

        // Every view of the layout must be present, the first missing one is reported.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Lookups whose result is not kept only check that the view exists. The first absent one
        // throws and names its resource.
        ViewBindings.findChildViewById<View>(view, 2131362279) as View? ?: missingView(2131362279)
        ViewBindings.findChildViewById<View>(view, 2131362698) as LokalImageView? ?: missingView(2131362698)
        val questionText = ViewBindings.findChildViewById<View>(view, 2131363446) as LokalTextView? ?: missingView(2131363446)
        return FaqViewHolder(ScrollableBinding(layout, layout, questionText, 0))
    }

    override fun onBindViewHolder(item: Question, viewHolder: FaqViewHolder, payloads: MutableList<Any>) {
        // The item is kept on the holder because onClick receives only the view. Rebinding a
        // recycled holder replaces it, so a tap reports the item that was bound last.
        viewHolder.question = item
        with(viewHolder.binding) {
            (second as LokalTextView).text = item.title
            first.setOnClickListener(viewHolder)
        }
    }

    inner class FaqViewHolder(val binding: ScrollableBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        var question: Question? = null

        override fun onClick(view: View?) {
            // Only a view with id R.id.question posts an event. A null view or any other id does
            // nothing.
            when (view?.id) {
                R.id.question -> {
                    viewModel.clickEvent.setValue(
                        ActionEvent(
                            bindingAdapterPosition,
                            "action_open_faq_detail",
                            question
                        )
                    )
                }
            }
        }
    }

}
