/*
 * On invoke, calls sheetState.s(false), then onDone?.b(), then sets visibleState to true, in that
 * order.
 */
package creation.flow

import M0.I1_2
import a0.n0_2

class DismissSheetAction(val visibleState: n0_2<Boolean>, val sheetState: r0.m_2, val onDone: I1_2?) : () -> Unit {

    override fun invoke() {
        sheetState.s(false)
        onDone?.b()
        visibleState.value = true
    }
}
