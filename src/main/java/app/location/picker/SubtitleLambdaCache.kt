/*
 * Holds the i0.b_2 wrappers of SubtitleText (key -186957164) and DescriptionPreview (key
 * -1887569579), each created on first access.
 */
package app.location.picker

object SubtitleLambdaCache {
    val SubtitleLambda = i0.b_2(-186957164, SubtitleText, false)
    val DescriptionLambda = i0.b_2(-1887569579, DescriptionPreview, false)
}
