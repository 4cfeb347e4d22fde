/*
 * Counts how many filters are active by watching each filter's transition. A change from zero to a
 * positive value adds one, a change from positive to zero removes one, and any other change leaves
 * the count as it is.
 */
package lokal.feature.matrimony.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MatrimonyFilterViewModel : ViewModel() {

    private val _activeFilterCount: MutableLiveData<Int> = MutableLiveData()
    val activeFilterCount: LiveData<Int> = _activeFilterCount

    init {
        _activeFilterCount.value = 0
    }

    fun updateActiveFilterCount(old: Int, new: Int) {
        if (new == 0 && old > 0) {
            _activeFilterCount.value = (_activeFilterCount.value ?: 0) - 1
        } else if (old == 0 && new > 0) {
            _activeFilterCount.value = (_activeFilterCount.value ?: 0) + 1
        }
    }
}
