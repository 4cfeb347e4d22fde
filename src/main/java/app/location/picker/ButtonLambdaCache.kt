/*
 * Holds the single i0.b_2 wrapper of ButtonLabel, with key 833631191, created on first access.
 */
package app.location.picker

object ButtonLambdaCache {
    val ButtonLambda = i0.b_2(833631191, ButtonLabel, false)
}
