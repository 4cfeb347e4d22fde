package util.holder

import org.greenrobot.eventbus.EventBus

/**
 * The app's one event bus, on which screens receive app-wide events (downtime notices, popup
 * requests).
 */
object EventBusHolder {
    @JvmStatic
    fun get(): EventBus = EventBus.getDefault()
}
