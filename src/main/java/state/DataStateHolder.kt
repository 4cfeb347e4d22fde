/*
 * Holds the last emitted value in a StateFlow, paired with a counter that changes on every emit.
 */
package state

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class DataStateHolder {
    private var _counter: MutableStateFlow<Pair<Int, Any?>>? = MutableStateFlow(Int.MIN_VALUE to null as Any?)

    var counter: StateFlow<Pair<Int, Any?>>? = _counter?.asStateFlow()

    fun emit(data: Any) {
        // The bump makes every pair differ, so StateFlow emits even when the data repeats; the
        // first emit gives Int.MIN_VALUE + 1. After clear, the !! throws NullPointerException.
        _counter!!.value = _counter!!.value.first + 1 to data
    }

    fun clear() {
        _counter = null
        counter = null
    }
}
