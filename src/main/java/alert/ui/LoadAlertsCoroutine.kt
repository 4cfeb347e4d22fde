package alert.ui

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.paging.AlertPagingSource
import lokal.feature.matrimony.feed.alerts.AlertViewModel

suspend fun AlertViewModel.loadAlerts() {
  val repository = profileRepository
  val config = PagingConfig(10)
  // The signed-in user's alerts, a page at a time, from the repository's paging service.
  val pager =
    Pager(
      config,
      null,
      { AlertPagingSource(config.pageSize, repository.serviceProvider.secondary) },
    )
  // Every value collected replaces mutableUiState as a whole.
  pager.flow.cachedIn(viewModelScope).collect { mutableUiState.value = it }
}
