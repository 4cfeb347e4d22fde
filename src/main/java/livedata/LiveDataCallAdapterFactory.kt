package livedata

import androidx.lifecycle.LiveData
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets a Retrofit service method return LiveData: the call starts when the LiveData first becomes
 * active and posts the response body (null when the call fails or the body is empty).
 */
class LiveDataCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != LiveData::class.java) return null
        val bodyType = getParameterUpperBound(0, returnType as ParameterizedType)
        return LiveDataCallAdapter<Any?>(bodyType)
    }

    private class LiveDataCallAdapter<R>(private val bodyType: Type) : CallAdapter<R, LiveData<R?>> {
        override fun responseType(): Type = bodyType

        override fun adapt(call: Call<R>): LiveData<R?> = object : LiveData<R?>() {
            private val started = AtomicBoolean(false)

            override fun onActive() {
                if (!started.compareAndSet(false, true)) return
                call.enqueue(object : Callback<R> {
                    override fun onResponse(call: Call<R>, response: Response<R>) {
                        postValue(response.body())
                    }

                    override fun onFailure(call: Call<R>, t: Throwable) {
                        postValue(null)
                    }
                })
            }
        }
    }
}
