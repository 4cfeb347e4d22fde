/*
 * Three i0.b_2 wrappers with distinct keys, each created on first access: VisibilityText for
 * FadeVisibility, SearchIconContent for SearchIconButton, and SearchIconButton for SearchBar.
 */
package app.location.picker

object SearchBarLambdaCache {
    val VisibilityLambda = i0.b_2(-1773317717, VisibilityText, false)
    val SearchIconLambda = i0.b_2(1373613093, SearchIconContent, false)
    val SearchBarLambda = i0.b_2(-30633182, SearchIconButton, false)
}
