/*
 * Holds screen state of type S in a flow seeded by initialState() and exposed read-only as state.
 */
package app.analytics2

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

abstract class BaseViewModel<S, E> : ViewModel() {
  abstract fun initialState(): S

  /**
   * Lazy, so initialState() runs on first use rather than during base construction, before
   * subclass fields are set.
   */
  private val mutableState = lazy { MutableStateFlow(initialState()) }
  val state by lazy { mutableState.value.asStateFlow() }

  fun updateState(updater: (S) -> S) {
    mutableState.value.update(updater)
  }
}
