/*
 * Holds the single i0.b_2 wrapper of TitleText, with key -1573034813, created on first access.
 */
package app.location.picker

object TitleLambdaCache {
    val TitleLambda = i0.b_2(-1573034813, TitleText, false)
}
