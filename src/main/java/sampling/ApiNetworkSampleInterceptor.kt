package sampling

import android.content.Context
import android.preference.PreferenceManager
import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Measures the bandwidth of calls that go to the network, while the "is_network_sampling_active"
 * preference is on: bytes received over time taken, in KB/s.
 */
class ApiNetworkSampleInterceptor(
    private val context: Context,
    val sampleType: NetworkSampleType,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val active = PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("is_network_sampling_active", false)
        if (!active) return chain.proceed(chain.request())
        val start = System.currentTimeMillis()
        val response = chain.proceed(chain.request())
        val bytes = response.body?.contentLength() ?: -1L
        if (bytes > 0) response.body?.source()?.request(bytes)
        val elapsedMs = System.currentTimeMillis() - start
        if (bytes > 0 && elapsedMs > 0) {
            Log.d("NetworkSample", "$sampleType ${chain.request().url.encodedPath} ${bytes / elapsedMs} KB/s")
        }
        return response
    }
}
