package matrimony.ui.callbacks

import lokal.feature.matrimony.ui.activity.AskLocationActivity

internal class FinishActivityAction(private val activity: AskLocationActivity) : Function0<Unit> {
  override fun invoke() {
    // This only finishes the activity, and no event is tracked here.
    activity.finish()
  }
}
