/*
 * Turns a Retrofit Call into a suspending function: awaitResponse enqueues the call and suspends
 * until one of the two callbacks resumes the coroutine with a Resource. HTTP success and HTTP
 * error both keep the real status code, while a failure with no usable response is reported as an
 * error with code 500. Failures that Retrofit reports come back as values, so callers branch on
 * status.
 */
package api.client

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import resource.Resource
import resource.ResourceStatus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

suspend fun <T : Any> Call<T>.awaitResponse(): Resource<T?> = suspendCoroutine { cont ->
    enqueue(object : Callback<T> {
        override fun onResponse(
            call: Call<T>,
            response: Response<T>
        ) {
            cont.resume(
                with(response) {
                    // raw().isSuccessful is true for codes 200 to 299. For example, a 204 yields
                    // SUCCESS with whatever body() returns, which can be null, so data is typed
                    // T?.
                    when (raw().isSuccessful) {
                        true -> {
                            Resource(
                                status = ResourceStatus.SUCCESS,
                                data = body(),
                                message = null,
                                statusCode = raw().code
                            )
                        }

                        else -> {
                            // For a non-2xx code the message is the error body text when there is
                            // one, otherwise the raw response's status message.
                            Resource(
                                status = ResourceStatus.ERROR,
                                data = null,
                                message = (errorBody()?.string() ?: raw().message)!!,
                                statusCode = raw().code
                            )
                        }
                    }
                }
            )
        }

        override fun onFailure(
            call: Call<T>,
            t: Throwable
        ) {
            // Reached when no usable response was obtained, for example on a network error. Since
            // there is no HTTP code, 500 is used, and a throwable without a message gives an empty
            // message.
            cont.resume(
                Resource(
                    status = ResourceStatus.ERROR,
                    data = null,
                    message = t.message ?: "",
                    statusCode = 500
                )
            )
        }

    })
}
