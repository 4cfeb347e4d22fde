/*
 * Binds the layout a ViewStub has just inflated to a generated view binding, stores that binding
 * on its owner and wires the owner's click listeners. The integer type chooses the owner: 0 is a
 * help-and-support activity, 1 the current package listing activity, 2 the old package listing
 * activity, and any other value a profile view holder. Each branch casts callback to the class its
 * type names, so a mismatched pair throws a ClassCastException when inflation happens. The owner
 * reaches the inflated views afterwards only through the binding field this listener fills in.
 */
package matrimony.ui.callbacks

import app.matrimony.adapter.MatrimonyProfileDelegate
import android.view.View
import android.view.ViewStub
import app.ui.binding.ActionItemBinding
import app.ui.binding.ExpandableCardBinding
import app.click.ClickListenerWrapper
import app.click.MultiActionClickListener
import lokal.feature.matrimony.ui.activity.HelpAndSupportActivity
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld
import app.common.binding.ActionBarBinding

/** Binds an inflated stub layout to its owner; [type] selects which owner [callback] is. */
class ActivityInflateListener(
    private val callback: Any, private val type: Int
) : ViewStub.OnInflateListener {

    /**
     * Runs once, when the stub is inflated. The inflated view is force-unwrapped in every branch,
     * so a null view throws before any binding is stored.
     */
    override fun onInflate(stub: ViewStub?, inflated: View?) {

        when (type) {
            0 -> {
                val activity = callback as HelpAndSupportActivity
                // The binding is stored first, and the next line reads it back through the field
                // with safe calls.
                activity.actionItemBinding = ActionItemBinding.bind(inflated!!)
                activity.actionItemBinding?.actionButton?.setOnClickListener(
                    MultiActionClickListener(activity, 4)
                )
            }
            1 -> {
                val activity = callback as MatrimonyPackageListingActivity
                activity.campaignBinding = ExpandableCardBinding.bind(inflated!!)
                // The image view gets the activity itself as its listener, while the buttons below
                // get the activity wrapped in ClickListenerWrapper.
                activity.campaignBinding!!.imageView.setOnClickListener(activity)
                activity.campaignBinding!!.button1.setOnClickListener(ClickListenerWrapper(activity))
                activity.campaignBinding!!.button2.setOnClickListener(ClickListenerWrapper(activity))
                activity.campaignBinding!!.cardContent.buyButton.setOnClickListener(
                    ClickListenerWrapper(activity)
                )
                activity.campaignBinding!!.cardContent.viewAllButton.setOnClickListener(
                    ClickListenerWrapper(activity)
                )
                activity.campaignBinding!!.cardContent.backButton.setOnClickListener(
                    ClickListenerWrapper(activity)
                )
            }
            // Matches case 1 step for step, but casts to the old activity class and fills
            // focusedPackageBinding instead of campaignBinding.
            2 -> {
                val activity = callback as MatrimonyPackageListingActivityOld
                activity.focusedPackageBinding = ExpandableCardBinding.bind(inflated!!)
                activity.focusedPackageBinding!!.imageView.setOnClickListener(activity)
                activity.focusedPackageBinding!!.button1.setOnClickListener(ClickListenerWrapper(activity))
                activity.focusedPackageBinding!!.button2.setOnClickListener(ClickListenerWrapper(activity))
                activity.focusedPackageBinding!!.cardContent.buyButton.setOnClickListener(
                    ClickListenerWrapper(activity)
                )
                activity.focusedPackageBinding!!.cardContent.viewAllButton.setOnClickListener(
                    ClickListenerWrapper(activity)
                )
                activity.focusedPackageBinding!!.cardContent.backButton.setOnClickListener(
                    ClickListenerWrapper(activity)
                )
            }
            else -> {
                // Every type other than 0, 1 and 2 lands here, including negative values.
                val viewHolder = callback as MatrimonyProfileDelegate.ProfileViewHolder
                val binding = ActionBarBinding.bind(inflated!!)
                binding.primaryButton.setOnClickListener(viewHolder)
                binding.secondaryButton.setOnClickListener(viewHolder)
                // The binding is stored on the view holder only after both buttons already have
                // the holder as their listener.
                viewHolder.actionsBinding = binding
            }
        }
    }
}
