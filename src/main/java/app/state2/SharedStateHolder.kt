/*
 * Holds one app-wide state object for a nullable ActionEvent.
 */
package app.state2

import androidx.lifecycle.H_2
import app.analytics.ActionEvent

object SharedStateHolder {
    val state = H_2<ActionEvent?>()
}
