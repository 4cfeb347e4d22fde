/*
 * Takes a CodeMsg and drops it, serving as a no-op callback.
 */
package app.matrimony.mainfeed

import com.lokal.network.models.CodeMsg

object CodeMsgIgnorer : (CodeMsg) -> Unit {
    override fun invoke(msg: CodeMsg) {
        // Do nothing
    }
}
