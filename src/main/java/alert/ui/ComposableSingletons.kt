/*
 * Holds two composable lambdas, each created once through b_2 with a fixed key: placeholderLambda
 * draws AlertsListContent, and emptyLambda draws MainFeedList with a null first argument.
 */
package alert.ui

import androidx.compose.runtime.Composer
import content.AlertsListContent
import i0.b_2
import mainfeed.MainFeedList

object ComposableSingletons {
  val placeholderLambda =
    b_2(
      1492553031,
      AlertsListLambda.instance,
      false,
    )

  val emptyLambda =
    b_2(
      -449625434,
      AlertsEmptyLambda.instance,
      false,
    )

  class AlertsListLambda : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
      val composer: Composer = p1
      // Composition is skipped only when p2 masked with 0xb equals 2 and the composer is skipping;
      // for example, a p2 of 3 gives 3 and always composes.
      if ((p2 and 0xb) != 2 || !composer.skipping) {
        AlertsListContent(composer, 0)
      } else {
        composer.skipToGroupEnd()
      }
    }

    companion object {
      val instance = AlertsListLambda()
    }
  }

  class AlertsEmptyLambda : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
      val composer: Composer = p1
      if ((p2 and 0xb) != 2 || !composer.skipping) {
        MainFeedList(null, composer, 0, 1)
      } else {
        composer.skipToGroupEnd()
      }
    }

    companion object {
      val instance = AlertsEmptyLambda()
    }
  }
}
