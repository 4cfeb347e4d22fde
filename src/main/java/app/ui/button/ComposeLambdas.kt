/*
 * Holds two prebuilt content values, each wrapping a singleton lambda object with a fixed integer
 * and false. Both lambdas first check the changed bits and composer.k(). After that, MessageLambda
 * emits a single X.T_2.b call, while ContentLambda emits nothing.
 */
package app.ui.button

import androidx.compose.runtime.Composer

object ComposeLambdas {
    val titleContent: i0.b_2 = i0.b_2(
        -427698417,
        ContentLambda,
        false
    )

    val errorContent: i0.b_2 = i0.b_2(
        353090848,
        MessageLambda,
        false
    )

    object MessageLambda : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changed: Int) {
            // Nothing changed and the composer may skip: leave the group as it is
            if ((changed and 0xB) == 0x0002 && composer.k()) {
                composer.D()
                return
            }
            X.T_2.b(
                S.a_2.a(),
                G0.e_2.u(
                    2132018181,
                    composer
                ),
                null,
                0L,
                composer,
                0,
                0x000C
            )
        }
    }

    object ContentLambda : (E.T_2, Composer, Int) -> Unit {
        override fun invoke(scope: E.T_2, composer: Composer, changed: Int) {
            // Unlike MessageLambda, there is no return here, because nothing follows the check.
            if ((changed and 0x51) == 0x0010 && composer.k()) {
                composer.D()
            }
        }
    }
}
