/*
 * Holds startup-config data and an error message as read-only LiveData, each backed by a private
 * MutableLiveData so only this class can set values.
 */
package lokal.libraries.common.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class StartUpConfigViewModel(val application: Application) : ViewModel() {


    // LiveData for startup config data
    private val _startUpConfigList = MutableLiveData<Any>()
    val startUpConfigList: LiveData<Any> get() = _startUpConfigList

    // LiveData for error handling
    private val _errorState = MutableLiveData<String>()
    val errorState: LiveData<String> get() = _errorState



    fun startUpConfigData() {

     }

}
