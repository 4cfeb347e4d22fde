package alert.ui

import G0.e_2
import R0.a_2
import X.N1_2
import androidx.compose.runtime.Composer
import i0.b_2
import strings.capitalizeWords
import app.location.picker.GenderTextStyles

/**
 * AlertsPlaceholder uses this as its title, and one instance serves every composition.
 */
object TitleLambdas {

  val titleLambda =
    b_2(
      1554910586,
      TitleTextLambda.instance,
      false,
    )

  class TitleTextLambda : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
      val composer: Composer = p1
      // Same rule as the other lambdas: masked flags of 2 with a skipping composer jump to the
      // group end.
      if ((p2 and 0xb) != 2 || !composer.skipping) {
        // The title text is a string resource passed through capitalizeWords before display.
        N1_2.b(
          e_2.u(2132017246, composer)
            .capitalizeWords(),
          null,
          a_2.a(2131100926, composer),
          0L,
          null,
          null,
          null,
          0L,
          null,
          null,
          0L,
          0,
          false,
          0,
          0,
          null,
          GenderTextStyles.subheading2Style,
          composer,
          0,
          1572864,
          0xfffa,
        )
      } else {
        composer.skipToGroupEnd()
      }
    }

    companion object {
      val instance = TitleTextLambda()
    }
  }
}
