/*
 * Three plain enum constants; declaration order fixes each constant's ordinal.
 */
package app.dynamic.action

enum class LandingType {
    SCREEN,
    DEEP_LINKING,
    RICH_LANDING
}
