package app.matrimony.support

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.lokal.network.models.NetworkResponse
import java.util.Locale
import lokal.libraries.common.api.datamodels.ResponseWrapper
import base.BaseRunner

/**
 * Converts a string to capitalize the first letter of every word.
 *
 * Split text by spaces, title-cases the first character of each token while
 * keeping the remaining characters intact, then joins tokens back with spaces.
 */
fun String.capitalizeWords(): String {
    // Splitting on a single space keeps empty tokens, so repeated spaces survive. For example, "ab
    // cd" becomes "Ab  Cd", and "" stays "".
    return this.split(" ").joinToString(" ") { char ->
        char.replaceFirstChar {
            // Only a lowercase first character changes. "1st" and "Ab" are left as they are, and
            // Locale.ROOT keeps the result the same on every device locale.
            if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
        }
    }
}

/**
 * Combines two LiveData sources using a combine function.
 * Returns a MediatorLiveData that emits values when either source changes.
 *
 * @param liveData1 First LiveData source
 * @param liveData2 Second LiveData source
 * @param combineFunction Function to combine values from both sources
 * @return MediatorLiveData emitting combined values
 */
fun combineLiveData(
    liveData1: LiveData<Any?>,
    liveData2: LiveData<Any?>,
    combineFunction: (Any?, Any?) -> Any?,
): MediatorLiveData<Any?> {
    val result = MediatorLiveData<Any?>()
    // Both values start as null, so the first emission from either source is combined with null
    // for the other.
    var value1: Any? = null
    var value2: Any? = null
    // Each source's latest value is cached and any emission recomputes the result. Sources are
    // only observed while the result itself has an active observer.
    result.addSource(liveData1) { value1 = it; result.value = combineFunction(value1, value2) }
    result.addSource(liveData2) { value2 = it; result.value = combineFunction(value1, value2) }
    return result
}

/**
 * Executes the API call for [request] and unwraps its ResponseWrapper.
 * Transforms a NetworkResponse of ResponseWrapper<T> into a NetworkResponse of T.
 *
 * @param request Request passed to the API call
 * @return NetworkResponse with data unwrapped from ResponseWrapper; failures are copied as they are
 */
suspend fun <I> BaseRunner<I, out NetworkResponse<*>>.handleApiResponseWrapper(
    request: I,
): NetworkResponse<Any?> {
    // Success data is cast to ResponseWrapper, and any other type throws ClassCastException here.
    // Failure results are rebuilt with the same fields.
    return when (val result = execute(request)) {
        is NetworkResponse.Success<*> -> NetworkResponse.Success(
            (result.data as ResponseWrapper<*>).data
        )

        is NetworkResponse.Failure.ApiError -> NetworkResponse.Failure.ApiError(result.code, result.message)
        is NetworkResponse.Failure.NetworkError -> NetworkResponse.Failure.NetworkError(result.error)
        is NetworkResponse.Failure.SocketTimeout -> NetworkResponse.Failure.SocketTimeout(result.error)
        is NetworkResponse.Failure.UnknownError -> NetworkResponse.Failure.UnknownError(result.throwable)
    }
}
