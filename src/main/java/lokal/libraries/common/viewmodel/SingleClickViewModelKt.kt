/*
 * Wraps a LiveData in a SingleLiveEvent that copies every value from the source.
 */
@file:JvmName("SingleClickViewModelKt")

package lokal.libraries.common.viewmodel

import androidx.lifecycle.LiveData
import livedata.SingleLiveEvent

fun <T> LiveData<T>.toSingleClickEvent(): LiveData<T> = SingleLiveEvent<T>().apply {
    addSource(this@toSingleClickEvent) { this.value = it }
}
