package network

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import resource.Resource
import resource.ResourceStatus

/**
 * One backend fetch as LiveData: LOADING first, then the call's own result ([createCall]),
 * delivered on the main thread through [executors]. A result other than SUCCESS calls
 * [onFetchFailed] before it is delivered.
 */
abstract class NetworkBoundResource<T>(private val executors: AppExecutors) {

    // Started on first use, not in init: the subclasses' own properties are not set yet there.
    private val result: MediatorLiveData<Resource<T>> by lazy {
        MediatorLiveData<Resource<T>>(Resource(ResourceStatus.LOADING)).apply {
            val response = createCall()
            addSource(response) { resource ->
                removeSource(response)
                if (resource.status != ResourceStatus.SUCCESS) onFetchFailed()
                executors.mainThread().execute { value = resource }
            }
        }
    }

    protected abstract fun createCall(): LiveData<Resource<T>>

    protected open fun onFetchFailed() {}

    fun asLiveData(): LiveData<Resource<T>> = result
}
