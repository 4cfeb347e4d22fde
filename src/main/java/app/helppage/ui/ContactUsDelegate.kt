/*
 * Binds the contact card of a help list for a RecyclerView adapter built with the
 * adapter-delegates library, and turns taps on it into action events. onCreateViewHolder inflates
 * and checks the layout once per holder, and onBindViewHolder sets listeners and visibility
 * according to the screen given at construction. Each tap reaches the holder's onClick, which
 * posts an ActionEvent with the adapter position, an action string and the screen to the
 * clickEvent of a SingleClickViewModel. That view model comes from the host activity's store, so
 * delegates built with the same activity post to one shared instance.
 */
package app.helppage.ui

import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ActionEvent
import app.ui.binding.ContactUsBinding
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.helppage.ContactUs
import lokal.feature.matrimony.datamodels.helppage.CustomerFeedback
import lokal.libraries.common.api.datamodels.matrimony.CardType
import lokal.libraries.common.api.datamodels.matrimony.ScreenType
import lokal.libraries.common.viewmodel.SingleClickViewModel
import lokal.libraries.design.views.LokalImageView
import lokal.libraries.design.views.LokalTextView

class ContactUsDelegate(host: FragmentActivity, val screen: ScreenType) :
    AbsListItemAdapterDelegate<ContactUs, CustomerFeedback, ContactUsDelegate.ContactUsViewHolder>() {

    /**
     * The activity, kept only in its store-owner role, sets the scope of the view model below and
     * so decides which delegates share it.
     */
    val owner: ViewModelStoreOwner = host

    /**
     * Created on first read, which happens only in onClick, so on the first tap. ViewModelProvider
     * returns the instance of this class already in the owner's store, if there is one.
     */
    private val viewModel: SingleClickViewModel by lazy {
        ViewModelProvider(owner).get(SingleClickViewModel::class.java)
    }

    /**
     * Both checks must pass, so a ContactUs item with another card type is left to the adapter's
     * other delegates.
     */
    override fun isForViewType(item: CustomerFeedback, items: MutableList<CustomerFeedback>, position: Int): Boolean =
        item is ContactUs && item.cardType == CardType.CONTACT_US_CARD

    override fun onCreateViewHolder(parent: ViewGroup): ContactUsViewHolder {
        // The parent is passed for layout params, but attachToRoot is false because RecyclerView
        // attaches holder views itself.
        val view = LayoutInflater.from(parent.context).inflate(2131558609, parent, false)

        // Every view of the layout must be present, the first missing one is reported.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // The lookups run in order, and the first absent view throws with its resource name.
        // Lookups whose result is not kept only check that the view exists.
        val callUs = ViewBindings.findChildViewById<View>(view, R.id.call_us) as ConstraintLayout? ?: missingView(R.id.call_us)
        val feedback = ViewBindings.findChildViewById<View>(view, R.id.feedback) as ConstraintLayout? ?: missingView(R.id.feedback)
        ViewBindings.findChildViewById<View>(view, 2131362686) as LokalImageView? ?: missingView(2131362686)
        ViewBindings.findChildViewById<View>(view, 2131362687) as LokalImageView? ?: missingView(2131362687)
        ViewBindings.findChildViewById<View>(view, 2131362712) as LokalImageView? ?: missingView(2131362712)
        ViewBindings.findChildViewById<View>(view, 2131362713) as LokalImageView? ?: missingView(2131362713)
        ViewBindings.findChildViewById<View>(view, 2131363424) as LokalTextView? ?: missingView(2131363424)
        ViewBindings.findChildViewById<View>(view, 2131363425) as LokalTextView? ?: missingView(2131363425)
        val tvEmail = ViewBindings.findChildViewById<View>(view, R.id.email) as LokalTextView? ?: missingView(R.id.email)
        ViewBindings.findChildViewById<View>(view, 2131363465) as LokalTextView? ?: missingView(2131363465)
        ViewBindings.findChildViewById<View>(view, 2131363466) as LokalTextView? ?: missingView(2131363466)
        val tvPrivacy = ViewBindings.findChildViewById<View>(view, R.id.privacy) as LokalTextView? ?: missingView(R.id.privacy)
        val tvTermsCondition = ViewBindings.findChildViewById<View>(view, R.id.terms) as LokalTextView? ?: missingView(R.id.terms)
        // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
        return ContactUsViewHolder(
            ContactUsBinding(
                view as LinearLayoutCompat,
                callUs,
                feedback,
                tvEmail,
                tvPrivacy,
                tvTermsCondition
            )
        )
    }

    override fun onBindViewHolder(item: ContactUs, viewHolder: ContactUsViewHolder, payloads: MutableList<Any>) {
        with(viewHolder.binding) {
            // The holder itself is the listener, and onClick tells the views apart by their ids.
            callUs.setOnClickListener(viewHolder)
            feedback.setOnClickListener(viewHolder)
            // screen is fixed for the delegate, so a recycled holder is never rebound under the
            // other branch.
            if (screen == ScreenType.FAQ_SCREEN) {
                tvTermsCondition.setOnClickListener(viewHolder)
                tvEmail.setOnClickListener(viewHolder)
                tvPrivacy.setOnClickListener(viewHolder)
            }
            // Outside the FAQ screen the three links are gone and have no listeners. On the FAQ
            // screen they are shown and clickable.
            tvPrivacy.visibility = if (screen == ScreenType.FAQ_SCREEN) View.VISIBLE else View.GONE
            tvEmail.visibility = if (screen == ScreenType.FAQ_SCREEN) View.VISIBLE else View.GONE
            tvTermsCondition.visibility = if (screen == ScreenType.FAQ_SCREEN) View.VISIBLE else View.GONE
        }
    }

    /**
     * Inner so that onClick can reach the delegate's viewModel and screen.
     */
    inner class ContactUsViewHolder(val binding: ContactUsBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        override fun onClick(view: View?) {
            // A null view, or an id with no branch, posts nothing. bindingAdapterPosition is
            // RecyclerView.NO_POSITION (-1) when the holder is not bound, and that value is posted
            // as it is.
            when (view?.id) {
                R.id.feedback -> {
                    viewModel.clickEvent.setValue(
                        ActionEvent(
                            bindingAdapterPosition,
                            "action_open_feedback_form",
                            screen
                        )
                    )
                }

                R.id.call_us -> {
                    viewModel.clickEvent.setValue(ActionEvent(bindingAdapterPosition, "action_call_us", screen))
                }
                R.id.privacy -> {
                    viewModel.clickEvent.setValue(ActionEvent(bindingAdapterPosition, "acton_privacy_policy", screen))
                }
                R.id.email -> {
                    viewModel.clickEvent.setValue(ActionEvent(bindingAdapterPosition, "action_email_us", screen))
                }
                R.id.terms -> {
                    viewModel.clickEvent.setValue(
                        ActionEvent(
                            bindingAdapterPosition,
                            "action_terms_and_conditions",
                            screen
                        )
                    )
                }
            }
        }
    }

}
