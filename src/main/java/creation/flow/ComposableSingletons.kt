/*
 * Holds three ComposableLambdaHolder instances, one for each button content object, each with its
 * own fixed key; @JvmField exposes them as plain static fields.
 */
package creation.flow

import composition.ComposableLambdaHolder

object ComposableSingletons {
    @JvmField
    val primaryButtonLambda: ComposableLambdaHolder =
        ComposableLambdaHolder(971586674, PrimaryButtonContent, false)

    @JvmField
    val secondaryButtonLambda: ComposableLambdaHolder =
        ComposableLambdaHolder(1771909723, SecondaryButtonContent, false)

    @JvmField
    val tertiaryButtonLambda: ComposableLambdaHolder =
        ComposableLambdaHolder(2144130873, TertiaryButtonContent, false)
}
