/*
 * Connects a freshly inflated ViewStub to one of three activities, chosen by stubId. It binds the
 * inflated view, attaches click handling and stores the binding on that activity. 0 and 1 are the
 * explicit cases, and any other value falls to the unlocked-profiles case. The cast to the
 * matching activity throws ClassCastException if target and stubId do not agree.
 */
package matrimony.ui.callbacks

import android.view.View
import android.view.ViewStub
import app.base.BaseActivity
import app.ui.binding.ActionItemBinding
import app.ui.binding.ButtonBarBinding
import app.click.ClickListenerWrapper
import lokal.feature.matrimony.ui.activity.MatrimonyProfileDetailsActivity
import lokal.feature.matrimony.ui.activity.MatrimonySelfProfileDetailActivity
import lokal.feature.matrimony.ui.activity.UnlockedProfilesActivity

internal class ActivityStubListener(private val target: BaseActivity, private val stubId: Int) : ViewStub.OnInflateListener {
  override fun onInflate(stub: ViewStub, inflated: View) {
    when (stubId) {
      0 -> {
        val target = target as MatrimonyProfileDetailsActivity
        val binding = ButtonBarBinding.bind(inflated)
        binding.actionButton.setOnClickListener(ClickListenerWrapper(target, 0))
        // In the button bar case the image button is hidden, and only the action button gets a
        // listener.
        binding.imageButton.visibility = View.GONE
        target.lockedActionBinding = binding
      }
      1 -> {
        val target = target as MatrimonySelfProfileDetailActivity
        val binding = ActionItemBinding.bind(inflated)
        target.actionBinding = binding
        binding.actionButton.setOnClickListener(target)
      }
      else -> {
        val target = target as UnlockedProfilesActivity
        val binding = ActionItemBinding.bind(inflated)
        target.unlockBinding = binding
        binding.actionButton?.setOnClickListener(target)
      }
    }
  }
}
