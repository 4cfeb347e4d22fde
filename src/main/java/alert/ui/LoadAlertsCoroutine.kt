package alert.ui

import C3.V_2
import C3.X0_2
import C3.n_2
import C3.r0_2
import C3.s0_2
import C3.t0_2
import E.j0_2
import androidx.lifecycle.viewModelScope
import lokal.feature.matrimony.feed.alerts.AlertViewModel
import matrimony.api.ProfileDataFactory

suspend fun AlertViewModel.loadAlerts() {
  val repository = profileRepository
  // The id is read once, so this pager stays on that profile until loadAlerts runs again.
  val id = selfProfile.id
  val config = t0_2()
  val factory = ProfileDataFactory(id, repository)
  // Suspending factories are wrapped directly, plain ones through a suspend lambda.
  val pager =
    V_2(
      if ((factory as Any) is X0_2) r0_2(factory) else s0_2(factory, null),
      null,
      config,
    )
  // Every value collected replaces mutableUiState as a whole.
  j0_2.m(n_2.a(pager.f, viewModelScope)) { mutableUiState.value = it }
}
