/*
 * Holds screen-level state for an activity: plain Boolean flags that callers read and write
 * directly, plus observable tab, dialog and profile-login signals. Setters use setValue, so they
 * must run on the main thread.
 */
package lokal.libraries.common.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class ScreenStateViewModel(application: Application) : AndroidViewModel(application) {

    var isAppShareNudgeVisible: Boolean = false
    var isServiceViewMoreClicked: Boolean = false
    var isAnyFtueVisibleInActivity: Boolean = false
    var isActivityContainsNestedFragments: Boolean = false

    /**
     * Starts with Unit, so a new observer gets one emission right away.
     */
    private val _isTabChanged: MutableLiveData<Unit> = MutableLiveData(Unit)
    val isTabChanged: LiveData<Unit> = _isTabChanged


    private val _isDialogVisible = MutableLiveData(false)
    val isDialogVisible: LiveData<Boolean> = _isDialogVisible

    private val _isProfileLoginVisible = MutableLiveData(false)
    /**
     * Forwarded through toSingleEvent, which copies every value into a SingleLiveEvent.
     */
    val isProfileLoginVisible: LiveData<Boolean> = _isProfileLoginVisible.toSingleEvent()

    fun notifyTabChanged() {
        // Setting the same Unit again still notifies observers, as LiveData does not skip equal
        // values.
        _isTabChanged.value = Unit
    }

    fun setDialogVisibility(isVisible: Boolean) {
        _isDialogVisible.value = isVisible
    }

    fun setProfileLoginVisibility(isVisible: Boolean) {
        _isProfileLoginVisible.value = isVisible
    }

    override fun onCleared() {
        super.onCleared()
        // Only this flag is reset on clear; the other flags keep their values.
        isAnyFtueVisibleInActivity = false
    }


}
