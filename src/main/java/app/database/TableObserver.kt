/*
 * Watches the given tables for a QueryLiveData owner. When they are invalidated, it runs the
 * owner's savedFilterData runnable directly if already on the main thread, and otherwise posts it
 * there.
 */
package app.database

import executor.MainThreadDispatcher

class TableObserver(tables: Array<String>, owner: QueryLiveData<Any>) :
    TableChangeTracker.Observer(tables) {

    val owner = owner

    override fun onInvalidated(tables: Set<String>) {
        val arch = MainThreadDispatcher.getInstance()
        val runnable = this.owner.savedFilterData
        if (arch.isMainThread()) {
            runnable.run()
        } else {
            arch.postToMainThread(runnable)
        }
    }
}
