/*
 * Holds the single i0.b_2 wrapper of ButtonLabelText, with key 1298107436, created on first
 * access.
 */
package app.location.picker

object ButtonLabelLambdaCache {
    val ButtonLabelLambda = i0.b_2(1298107436, ButtonLabelText, false)
}
