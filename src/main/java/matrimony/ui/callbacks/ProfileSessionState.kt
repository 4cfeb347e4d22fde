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
internal class ProfileSessionState(api_: DefaultRequestHandler, preferences_: GetSelfProfileUseCase, cache_: ProfileRefreshRunner) {
  val api: RequestHandler = api_

  val preferences: GetSelfProfileUseCase = preferences_

  val cache: ProfileRefreshRunner = cache_

  /**
   * Reading profile, appConfig or coroutineScope before assignment throws
   * UninitializedPropertyAccessException.
   */
  internal lateinit var profile: MatrimonySelfProfile

  internal lateinit var appConfig: AppConfigResponse

  internal lateinit var coroutineScope: CoroutineScope
}
