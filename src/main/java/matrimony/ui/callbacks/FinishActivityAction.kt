package matrimony.ui.callbacks

import android.app.Activity
import lokal.feature.matrimony.ui.activity.AskLocationActivity

internal class FinishActivityAction(private val activity: AskLocationActivity) : Function0<Unit> {
  override fun invoke() {
    // No event is tracked here. OK tells the home redirection, which opened this screen for a
    // result, to move on.
    activity.setResult(Activity.RESULT_OK)
    activity.finish()
  }
}
