package actions

import base.BaseRunner
import com.lokal.network.models.CodeMsg
import com.lokal.network.models.NetworkResponse
import java.net.HttpURLConnection
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import resource.Resource
import resource.ResourceStatus

/**
 * Runs use cases for a ViewModel on the scope it is given (`scope = viewModelScope`) and reports
 * back through callbacks: onStart first, then onSuccess with the result's data, or onError with a
 * CodeMsg. A NetworkResponse or Resource result is unwrapped; any other result is the data itself.
 */
open class ActionHandler {
    var scope: CoroutineScope? = null

    /** Does nothing until a scope is set; the returned job is null then. */
    fun <I, T> execute(
        useCase: BaseRunner<I, *>,
        input: I,
        onStart: () -> Unit = {},
        onSuccess: (T) -> Unit,
        onError: (CodeMsg) -> Unit = {}
    ): Job? = scope?.launch {
        onStart()
        val result = try {
            useCase.execute(input)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            onError(CodeMsg(HttpURLConnection.HTTP_INTERNAL_ERROR, e.message))
            return@launch
        }
        deliver(result, onSuccess, onError)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> deliver(result: Any?, onSuccess: (T) -> Unit, onError: (CodeMsg) -> Unit) {
        when (result) {
            is NetworkResponse.Success<*> -> onSuccess(result.data as T)
            is NetworkResponse.Failure.ApiError -> onError(CodeMsg(result.code, result.message))
            // No answer from the server: the app's offline code, as for Resource's NO_INTERNET.
            is NetworkResponse.Failure.NetworkError ->
                onError(CodeMsg(HttpURLConnection.HTTP_CLIENT_TIMEOUT, result.error.message))
            is NetworkResponse.Failure.SocketTimeout ->
                onError(CodeMsg(HttpURLConnection.HTTP_CLIENT_TIMEOUT, result.error.message))
            is NetworkResponse.Failure.UnknownError ->
                onError(CodeMsg(HttpURLConnection.HTTP_INTERNAL_ERROR, result.throwable?.message))
            is Resource<*> ->
                if (result.status == ResourceStatus.SUCCESS) onSuccess(result.data as T)
                else onError(CodeMsg(result.statusCode, result.message))
            else -> onSuccess(result as T)
        }
    }
}
