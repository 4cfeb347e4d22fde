/*
 * Supplies the fixed message prefix that ActivityNameTracker.getActivities logs when reading
 * activities fails.
 */
package screen.tracking

/*
Logger object for
[ActivityNameTracker.getActivities]
 */
class GetActivitiesLog private constructor() : () -> String {
    override fun invoke(): String = "getActivities() : "

    companion object {
        val instance = GetActivitiesLog()
    }
}
