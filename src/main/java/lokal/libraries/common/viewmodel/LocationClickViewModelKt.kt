@file:JvmName("LocationClickViewModelKt")

package lokal.libraries.common.viewmodel

import androidx.lifecycle.LiveData
import livedata.SingleLiveEvent

// Forwards every value of this LiveData to the returned event holder.
fun <T> LiveData<T>.toSingleEvent(): LiveData<T> {
    val result = SingleLiveEvent<T>()
    // Values arrive only while result itself has active observers.
    result.addSource(this) { result.value = it }
    return result
}
