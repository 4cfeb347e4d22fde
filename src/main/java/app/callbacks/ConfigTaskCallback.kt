/*
 * Adapts Play Services success listeners and continuations, a Remote Config continuation, a
 * text-change listener on a form fragment and media listener events to the object in target. kind
 * matters only in invoke, where 3 forwards target to the listener and every other value does
 * nothing.
 */
package app.callbacks

import D2.P_2
import android.view.View
import profile.dialog.FormFragment
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import lokal.libraries.design.views.LokalButton
import app.callbacks.f_2
import app.callbacks.j
import app.callbacks.z_2

// Shared callback class; [kind] selects which player event is dispatched.
@Suppress("UNCHECKED_CAST")
class ConfigTaskCallback(@JvmField val target: Any, @JvmField val kind: Int) :
    j, P_2.e_2, A2.m_2.a_2<Any?>, Continuation<Any?, Any?>, ag.a_2.e_2, Pb.c_2<Any?>,
    OnSuccessListener<Any?> {

    override fun accept(o: Any?) {
        val error = o as Throwable
        error.message
    }

    /**
     * start, before and count are ignored; only the full current text decides the button state.
     * For example, 500 characters stays enabled and 501 disables it.
     */
    override fun g(view: View, sequence: CharSequence, start: Int, before: Int, count: Int) {
        val fragment = target as FormFragment
        // The submit button is enabled only for 1 to 500 characters
        if (sequence.length > 0 && sequence.length <= 500) {
            (fragment.binding.submitButton as LokalButton).isEnabled = true
        } else {
            (fragment.binding.submitButton as LokalButton).isEnabled = false
            // This runs on every change that leaves the text out of range, including clearing it,
            // so it can fire repeatedly while the user types.
            fragment.inputState.onInvalidInput()
        }
    }

    override fun h(d: Double): Double = f_2.b(target as z_2, d)

    override fun invoke(o: Any?) {
        when (kind) {
            3 -> (o as androidx.media3.common.n_2.c_2).a(target as androidx.media3.common.w_2)
            else -> {
                // Nothing to dispatch to the analytics listener for this event
            }
        }
    }

    override fun onSuccess(o: Any?) {
        (target as (Any?) -> Any?).invoke(o)
    }

    /**
     * Here target is itself a Task, passed alongside the completed one.
     */
    override fun then(task: Task<Any?>): Any? = FirebaseRemoteConfig.d(target as Task<Any?>, task)
}
