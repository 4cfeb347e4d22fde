package app.dialogs

import android.view.KeyEvent
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Hands the back key of [fragment]'s dialog to [callback] once the dialog exists (it is created
 * after onCreate, so the key listener is set on start).
 */
class BackPressObserver(
    private val fragment: DialogFragment,
    private val callback: OnBackPressCallback,
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        fragment.dialog?.setOnKeyListener { _, keyCode, event ->
            // One press is one call: the key's release runs the callback, its press is consumed.
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                false
            } else if (event.action == KeyEvent.ACTION_UP) {
                callback.onBackPressed()
            } else {
                true
            }
        }
    }
}
