/*
 * Holds the activity class names that are opted out of tracking by default.
 */
package app.config

object OptedOutActivities {
    @JvmField
    val DEFAULT_OPTED_OUT_ACTIVITIES: Set<String> = setOf("com.moengage.pushbase.internal.activity.PermissionActivity")
}
