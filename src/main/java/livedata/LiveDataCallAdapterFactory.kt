/*
 * Retrofit asks get for each service method's return type, and only LiveData<Resource<X>> is
 * claimed here, with X as the type the body converts to. The adapter then wraps each Call in a
 * LiveData that enqueues it at most once. Results go out through postValue, since Retrofit's
 * callbacks may run off the main thread.
 */
package livedata

import androidx.lifecycle.LiveData
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean
import resource.Resource
import resource.ResourceStatus
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets a Retrofit service method return LiveData<Resource<T>>: the call starts when the LiveData
 * first becomes active and posts SUCCESS with the body, ERROR with the server's code and error
 * body, or FAILURE when no response arrived.
 */
class LiveDataCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try the next registered factory for any other return type.
        if (getRawType(returnType) != LiveData::class.java) return null
        val resourceType = getParameterUpperBound(0, returnType as ParameterizedType)
        // A LiveData holding anything but Resource fails here with IllegalArgumentException when
        // Retrofit builds the method's adapter.
        require(getRawType(resourceType) == Resource::class.java) { "LiveData must hold a Resource" }
        // Example: LiveData<Resource<User>> gives Resource<User> above and User here, and
        // responseType hands User to the converter.
        val bodyType = getParameterUpperBound(0, resourceType as ParameterizedType)
        return LiveDataCallAdapter<Any?>(bodyType)
    }

    private class LiveDataCallAdapter<R>(private val bodyType: Type) : CallAdapter<R, LiveData<Resource<R>>> {
        override fun responseType(): Type = bodyType

        override fun adapt(call: Call<R>): LiveData<Resource<R>> = object : LiveData<Resource<R>>() {
            private val started = AtomicBoolean(false)

            override fun onActive() {
                // Only the first activation starts the call, because a Call can be enqueued once;
                // later activations just see the last posted value.
                if (!started.compareAndSet(false, true)) return
                call.enqueue(object : Callback<R> {
                    override fun onResponse(call: Call<R>, response: Response<R>) {
                        if (response.isSuccessful) {
                            postValue(Resource(ResourceStatus.SUCCESS, response.body(), null, response.code()))
                        } else {
                            // The error body's text is preferred, and the HTTP reason phrase is
                            // used only when there is no error body.
                            val message = response.errorBody()?.string() ?: response.message()
                            postValue(Resource(ResourceStatus.ERROR, null, message, response.code()))
                        }
                    }

                    override fun onFailure(call: Call<R>, t: Throwable) {
                        // No HTTP response came back, so there is no status code; -1 marks that in
                        // the code field.
                        postValue(Resource(ResourceStatus.FAILURE, null, t.message, -1))
                    }
                })
            }
        }
    }
}
