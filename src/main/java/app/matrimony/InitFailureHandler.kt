/*
 * Wraps the activity's handleInitFailure as a function object that forwards each CodeMsg error
 * unchanged.
 */
package app.matrimony

import com.lokal.network.models.CodeMsg
import lokal.feature.matrimony.feed.HomeActivity

internal class InitFailureHandler(private val receiver: HomeActivity) : Function1<CodeMsg, Unit> {
    override fun invoke(error: CodeMsg) {
        receiver.handleInitFailure(error)
    }
}
