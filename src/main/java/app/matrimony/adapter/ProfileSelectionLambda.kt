/*
 * A one-argument callback that ignores its index and, if the holder has a listener, reports the
 * holder's d() and matrimonyProfile to onProfileSelected with false.
 */
package app.matrimony.adapter

import listeners.MatrimonyActionListener

class ProfileSelectionLambda(private val holder: ProfileCardDelegate.OptionSelectListener) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        val listener: MatrimonyActionListener? = this.holder.listener
        if (listener != null) {
            listener.onProfileSelected(this.holder.d(), this.holder.matrimonyProfile, false)
        }
    }
}
