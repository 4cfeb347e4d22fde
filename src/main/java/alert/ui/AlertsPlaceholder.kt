package alert.ui

import D0.d_2
import X.d2_2
import X.m_2
import androidx.compose.runtime.Composer
import insets.createZeroInsets
import t0.v_2

fun AlertsPlaceholder(composer: Composer, changed: Int) {
  val restartComposer = composer.startRestartGroup(1226443710)
  // Skips only with no change flags and a composer that allows skipping.
  if (changed == 0 && restartComposer.skipping) {
    restartComposer.skipToGroupEnd()
  } else {
    val windowInsets = createZeroInsets()
    val colors = d2_2.b(v_2.f, v_2.b, restartComposer, 22)
    m_2.b(
      TitleLambdas.titleLambda,
      null,
      null,
      null,
      0.0f,
      windowInsets,
      colors,
      restartComposer,
      6,
      158,
    )
  }
  // Null means nothing to recompose; otherwise recomposition re-enters with changed's low bit set.
  val endRestartGroup = restartComposer.endRestartGroup() ?: return
  endRestartGroup.updateScope { scopeComposer, _ ->
    AlertsPlaceholder(scopeComposer, d_2.K(changed or 1))
  }
}
