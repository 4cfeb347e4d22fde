/*
 * Five plain enum constants; declaration order fixes ordinals, with ANY at zero.
 */
package app.dynamic.action

enum class Placement {
    ANY,
    TOP,
    BOTTOM,
    BOTTOM_LEFT,
    BOTTOM_RIGHT
}
