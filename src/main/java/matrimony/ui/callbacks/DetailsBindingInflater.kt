/*
 * Binds an inflated action bar for the profile details screen. It sends clicks on both buttons to
 * the activity's own click handler and stores the binding in bottomBarBinding.
 */
package matrimony.ui.callbacks

import android.view.View
import android.view.ViewStub
import app.common.binding.ActionBarBinding
import lokal.feature.matrimony.ui.activity.MatrimonyProfileDetailsActivity

internal class DetailsBindingInflater(private val activity: MatrimonyProfileDetailsActivity) : ViewStub.OnInflateListener {
  override fun onInflate(stub: ViewStub, inflated: View) {
    val binding = ActionBarBinding.bind(inflated)
    binding.primaryButton.setOnClickListener(activity)
    binding.secondaryButton.setOnClickListener(activity)
    activity.bottomBarBinding = binding
  }
}
