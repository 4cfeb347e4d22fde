package matrimony.ui.callbacks

import actions.ActionHandler as RequestHandler
import actions.ActionHandler as DefaultRequestHandler
import app.profile.usecase.GetSelfProfileUseCase
import app.profile.usecase.ProfileRefreshRunner
import kotlinx.coroutines.CoroutineScope
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.libraries.common.api.datamodels.AppConfigResponse

/**
 * The three collaborators are fixed at construction. The lateinit fields below are assigned later.
 */
class ProfileSessionState(api_: DefaultRequestHandler, preferences_: GetSelfProfileUseCase, cache_: ProfileRefreshRunner) {
  val api: RequestHandler = api_

  val preferences: GetSelfProfileUseCase = preferences_

  val cache: ProfileRefreshRunner = cache_

  /**
   * Null until loaded or set: the boot fetch tests profile and appConfig for null to know what is
   * still to load.
   */
  var profile: MatrimonySelfProfile? = null

  var appConfig: AppConfigResponse? = null

  var coroutineScope: CoroutineScope? = null
}
