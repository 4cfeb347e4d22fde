package screens

import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.ui.activity.MatrimonySelfProfileDetailActivity
import result.LoadResultCallback

/** The own profile screen's reload: the first self profile is shown, a failure shows the error view. */
class ProfileLoadTask(private val activity: MatrimonySelfProfileDetailActivity) : LoadResultCallback<List<MatrimonySelfProfile>> {
    override fun onSuccess(result: List<MatrimonySelfProfile>) {
        val profile = result.firstOrNull()
        if (profile == null) {
            onError(null)
            return
        }
        activity.selectedGroup = profile
        // Rows are appended, so the sections are emptied before they are filled again.
        val sections = activity.binding.infoSections
        listOf(sections.personalList, sections.cultureList, sections.educationList, sections.professionalList,
            sections.lifestyleList, sections.contactList).forEach { it.removeAllViews() }
        activity.populateProfile()
        activity.showState(2000)
    }

    override fun onError(message: String?) {
        activity.trackError("api_error", "failure", message)
        activity.showState(2002)
    }

    override fun onFailure(message: String?) = onError(message)
}
