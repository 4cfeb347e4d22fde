package matrimony.api

import app.analytics3.Analytics
import core.AppContextHolder
import dagger.hilt.android.EntryPointAccessors
import lokal.feature.matrimony.datamodels.profile.userprofile.PackageCampaign

/**
 * Processes campaign data and syncs any experiment enrollment information
 * to the tracker.
 */
internal class CampaignEnrollmentSync private constructor() :
    (PackageCampaign) -> Unit {

    /**
     * Handles the fetched [PackageCampaign].
     *
     * Extracts the list of experiments the user is enrolled in (empty if none) and
     * passes them to the tracker, if one is available.
     */
    override fun invoke(result: PackageCampaign) {
        // A missing experiments block or enrolled list is sent as an empty list, so earlier
        // enrollments are replaced rather than left in place.
        val enrolled = result.experiments?.enrolled ?: emptyList()
        val trackerProvider = AppContextHolder.application?.let {
            EntryPointAccessors.fromApplication(it, Analytics.TrackerProvider::class.java)
        }
        // With no application or no tracker available, nothing is sent and no error is raised.
        trackerProvider?.tracker?.enrolledExperiments = enrolled
    }

    companion object {
        /**
         * Singleton instance of [CampaignEnrollmentSync].
         */
        val instance : CampaignEnrollmentSync = CampaignEnrollmentSync()
    }
}
