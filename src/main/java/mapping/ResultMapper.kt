package mapping

import com.lokal.network.models.NetworkResponse
import java.io.IOException
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.HttpException
import retrofit2.Response

/**
 * Runs one backend call for the matrimony repository (its `apiCaller`) and reports how it ended
 * as a [NetworkResponse]: a Retrofit [Response] becomes its body or an ApiError with the server's
 * code and error body; a thrown timeout, I/O or HTTP error becomes the matching failure.
 */
class ResultMapper {

    suspend fun call(request: suspend () -> Any?): NetworkResponse<Any?> {
        return try {
            map(request())
        } catch (e: CancellationException) {
            throw e
        } catch (e: SocketTimeoutException) {
            NetworkResponse.Failure.SocketTimeout(e)
        } catch (e: IOException) {
            NetworkResponse.Failure.NetworkError(e)
        } catch (e: HttpException) {
            NetworkResponse.Failure.ApiError(e.code(), e.response()?.errorBody()?.string() ?: e.message())
        } catch (e: Exception) {
            NetworkResponse.Failure.UnknownError(e)
        }
    }

    /** A call's value as a [NetworkResponse]; a value that is already one is passed on as it is. */
    fun map(result: Any?): NetworkResponse<Any?> = when (result) {
        is NetworkResponse<*> -> result
        is Response<*> ->
            if (result.isSuccessful) NetworkResponse.Success(result.body())
            else NetworkResponse.Failure.ApiError(result.code(), result.errorBody()?.string() ?: result.message())
        else -> NetworkResponse.Success(result)
    }
}
