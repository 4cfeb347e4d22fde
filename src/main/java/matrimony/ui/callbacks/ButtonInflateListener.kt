/*
 * Binds stub layouts that carry action buttons to their owner, following the same cast-by-type
 * pattern as the other inflate listener. Type 0 and type 1 cast to the current and old package
 * listing activities and store an ActionItemBinding. Any other type casts to a profile view holder
 * and stores a ButtonBarBinding. In every branch the owner is also the click listener of the
 * buttons it receives.
 */
package matrimony.ui.callbacks

import app.matrimony.adapter.MatrimonyProfileDelegate
import android.view.View
import android.view.ViewStub
import app.ui.binding.ActionItemBinding
import app.ui.binding.ButtonBarBinding
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld

/** Binds an inflated stub layout to its owner; [type] selects which owner [callback] is. */
class ButtonInflateListener(
    private val type: Int, private val callback: View.OnClickListener
) : ViewStub.OnInflateListener {
    /**
     * The inflated view is force-unwrapped, and callback must be the class its type selects, or
     * the cast throws.
     */
    override fun onInflate(stub: ViewStub?, inflated: View?) {
        when (type) {
            0 -> {
                val activity = callback as MatrimonyPackageListingActivity
                activity.noConnectionBinding = ActionItemBinding.bind(inflated!!)
                activity.noConnectionBinding!!.actionButton.setOnClickListener(activity)
            }
            1 -> {
                val activity = callback as MatrimonyPackageListingActivityOld
                activity.connectionBinding = ActionItemBinding.bind(inflated!!)
                activity.connectionBinding!!.actionButton.setOnClickListener(activity)
            }
            else -> {
                val viewHolder = callback as MatrimonyProfileDelegate.ProfileViewHolder
                val binding = ButtonBarBinding.bind(inflated!!)
                binding.actionButton.setOnClickListener(viewHolder)
                binding.imageButton.setOnClickListener(viewHolder)
                // The image button is made visible here in code, whatever visibility the inflated
                // layout gives it.
                binding.imageButton.visibility = View.VISIBLE
                // Stored last, after both listeners and the visibility change.
                viewHolder.overlayBinding = binding
            }
        }
    }
}
