package helpers

import app.matrimony.adapter.SelfProfileShareContinuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Starts a share in [scope]; a null context or start takes the defaults (the flags say which). */
object CoroutineLauncher {
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: SelfProfileShareContinuation, flags: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT) { block.invoke() }
}
