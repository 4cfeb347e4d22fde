package lokal.libraries.common.utils

import android.view.View
import android.view.ViewStub

/**
 * Helpers for the screens' optional layouts held on ViewStubs.
 */
object ViewStubUtils {

    /** Inflates [viewStub] once; a stub already inflated has left its parent, and gives null. */
    @JvmStatic
    fun inflate(viewStub: ViewStub): View? = if (viewStub.parent != null) viewStub.inflate() else null
}
