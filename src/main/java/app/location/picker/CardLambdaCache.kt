/*
 * Holds the single i0.b_2 wrapper of CardContent, with key 47645019, created on first access.
 */
package app.location.picker

object CardLambdaCache {
    val CardLambda = i0.b_2(47645019, CardContent, false)
}
