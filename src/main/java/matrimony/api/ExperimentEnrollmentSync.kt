package matrimony.api

import app.analytics3.Analytics
import core.AppContextHolder
import dagger.hilt.android.EntryPointAccessors
import lokal.libraries.common.api.datamodels.AppConfigResponse

/**
 * Processes app configuration data, extracting experiment enrollment
 * information and passing it to the tracker.
 */
internal class ExperimentEnrollmentSync private constructor() :
    (AppConfigResponse) -> Unit {

    /**
     * Handles the app configuration response.
     *
     * Passes the user's experiment enrollments to the tracker, if one is available.
     */
    override fun invoke(result: AppConfigResponse) {
        // A missing experiments block or enrolled list becomes an empty list, so the tracker is
        // still told, with no enrollments, rather than skipped.
        val enrolled = result.experiments?.enrolled ?: emptyList()
        val trackerProvider = AppContextHolder.application?.let {
            EntryPointAccessors.fromApplication(it, Analytics.TrackerProvider::class.java)
        }
        // Without an application or a tracker, the update is silently dropped.
        trackerProvider?.tracker?.enrolledExperiments = enrolled
    }

    companion object {
        /**
         * Singleton instance of [ExperimentEnrollmentSync].
         */
        val instance : ExperimentEnrollmentSync = ExperimentEnrollmentSync()
    }
}
