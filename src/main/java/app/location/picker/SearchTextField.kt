/*
 * Skippable composable that holds the shared query state and listener. It remembers a
 * ClearQueryAction for that pair and passes it to X.S_2.a along with an EmptyStateIcon over the
 * same state. SearchBar hands its wrapper in as trailingIcon2.
 */
package app.location.picker

import a0.n0_2
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

/**
 * Trailing icon button of the search field that clears the query.
 */
class SearchTextField(private val queryState: n0_2<String>, private val onQueryChanged: (String) -> Unit) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xB) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.M(-869593)
            var queryState = this.queryState
            var any = composer.K(queryState)
            var onQueryChanged = this.onQueryChanged
            // `or` on Booleans does not short-circuit, so composer.K runs for both queryState and
            // onQueryChanged on each pass. Either call returning true rebuilds ClearQueryAction,
            // even when one is already remembered.
            val anyInsert = any or composer.K(onQueryChanged)
            var nextSlot = composer.rememberedValue()
            // A Composer.Empty slot also creates the action; otherwise the remembered action is
            // reused.
            if (anyInsert || nextSlot === Composer.Empty) {
                nextSlot = ClearQueryAction(queryState, onQueryChanged)
                composer.updateRememberedValue(nextSlot)
            }
            var clearQuery = nextSlot as Function0<Unit>
            // composer.F() pairs with composer.M(-869593) above. It is called before X.S_2.a, so
            // only the remembering step sits between the two.
            composer.F()
            // The action clears exactly the queryState instance that EmptyStateIcon reads.
            X.S_2.a(
                clearQuery,
                null,
                false,
                null,
                null,
                i0.c_2.b(-1044085308, EmptyStateIcon(queryState), composer),
                composer,
                196608,
                30
            )
        }
    }
}
