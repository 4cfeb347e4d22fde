package app.base

import androidx.lifecycle.Observer
import app.analytics.ActionEvent

/**
 * Passes each click action posted to the activity's SingleClickViewModel to the activity.
 */
class ActionHandler(val activity: BaseActivity) : Observer<ActionEvent?> {
    override fun onChanged(value: ActionEvent?) {
        val action = value?.action ?: return
        activity.onActionReceived(action)
    }
}
