package scopes

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

/** The coroutine scope that ends with an activity's lifecycle. */
object LifecycleScopes {
    fun scopeOf(activity: Activity): CoroutineScope = (activity as LifecycleOwner).lifecycleScope
}
