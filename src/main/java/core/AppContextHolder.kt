package core

import android.app.Application

/**
 * The running Application, set once by MatrimonyApplication.onCreate, for code that has no
 * context of its own (analytics, interceptors, start-up tasks). Null before that.
 */
object AppContextHolder {
    @JvmStatic
    var application: Application? = null

    /** The same Application, under the name the preference writers read it by. */
    @JvmStatic
    val context: Application? get() = application
}
