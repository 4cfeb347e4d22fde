/*
 * Error callback that accepts a CodeMsg and does nothing with it.
 */
package app.matrimony.mainfeed

import com.lokal.network.models.CodeMsg

internal object IgnoreCodeMsg : Function1<CodeMsg, Unit> {
    override fun invoke(error: CodeMsg) {}
}
