package flipper

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Stand-in for Flipper's OkHttp plugin interceptor (a desktop network inspector, not available
 * here): passes each call through unchanged.
 */
class FlipperOkhttpInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
