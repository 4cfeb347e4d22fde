package cache

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The clients' cache step. Requests go out with the cache headers their callers set, and OkHttp's
 * cache (CacheHolder) stores and serves responses by the server's Cache-Control; nothing is
 * rewritten here.
 */
class CacheConfig : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
