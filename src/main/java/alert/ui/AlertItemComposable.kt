/*
 * Wraps AlertFeedContent as a (Composer, Int) lambda, passing the captured onReachEnd, modifier
 * and onAction together with the composer on each call.
 */
package alert.ui

import D0.d_2
import D3.a_2
import G.L_2
import app.feed.actions.NavigationAction
import androidx.compose.runtime.Composer
import lokal.feature.matrimony.datamodels.home.alert.Alert
import lokal.feature.matrimony.feed.alerts.AlertFeedContent

class AlertItemComposable(
  private val onReachEnd: a_2<Alert>,
  private val modifier: L_2,
  private val onAction: (NavigationAction) -> Unit,
  private val changed: Int,
) : (Composer, Int) -> Unit {
  override fun invoke(p1: Composer, p2: Int) {
    val composer = p1
    // The lowest bit of the stored changed value is set before d_2.K converts it; p2 is not used.
    AlertFeedContent(
      onReachEnd = onReachEnd,
      modifier = modifier,
      onAction = onAction,
      composer = composer,
      changed = d_2.K(changed or 1),
    )
  }
}
