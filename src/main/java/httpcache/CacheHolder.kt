package httpcache

import android.content.Context
import java.io.File
import okhttp3.Cache

/**
 * The one OkHttp response cache of the app. OkHttp allows a single Cache per directory, so every
 * client of the graph takes it from here.
 */
class CacheHolder private constructor(context: Context) {
    val cache: Cache = Cache(File(context.cacheDir, "http_cache"), 10L * 1024 * 1024)

    companion object {
        @Volatile
        private var instance: CacheHolder? = null

        fun getInstance(context: Context): CacheHolder =
            instance ?: synchronized(this) {
                instance ?: CacheHolder(context.applicationContext).also { instance = it }
            }
    }
}
