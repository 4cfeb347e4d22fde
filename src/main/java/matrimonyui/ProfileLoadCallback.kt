package matrimonyui

import android.view.View
import android.view.ViewStub
import android.widget.ProgressBar
import app.matrimony.support.MatrimonyProfileUtils
import app.matrimony.util.MatrimonyUtils
import inappupdate.ErrorTextBinder
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld
import result.LoadResultCallback
import status.ProfileStatus

/**
 * The old package listing's own-profile load: with a profile, the screen is logged and its
 * packages load; with none, the user goes home; a failed load shows the error view.
 */
class ProfileLoadCallback(
    private val activity: MatrimonyPackageListingActivityOld,
) : LoadResultCallback<List<MatrimonySelfProfile>> {

    override fun onSuccess(result: List<MatrimonySelfProfile>) {
        val profile = MatrimonyProfileUtils.toSelfProfile(result)
        activity.matrimonySelfProfile = profile
        // A user with no matrimony profile has no packages to buy.
        if (profile.profileStatus == ProfileStatus.PROFILE_NOT_EXIST) {
            MatrimonyUtils.openHomeRedirect(activity)
            activity.finish()
        } else {
            activity.logPaymentsScreenViewed()
            activity.loadPackagesAndBilling()
        }
    }

    override fun onError(message: String?) = showError(ErrorTextBinder.ErrorKind.ERROR)

    override fun onFailure(message: String?) = showError(ErrorTextBinder.ErrorKind.SLOW_CONNECTION)

    private fun showError(kind: ErrorTextBinder.ErrorKind) {
        (activity.layoutBinding.iconView as ProgressBar).visibility = View.GONE
        // The stub inflates once; after that it has no parent.
        val stub = activity.layoutBinding.titleView as ViewStub
        if (stub.parent != null) {
            stub.inflate()
        }
        val binding = activity.connectionBinding ?: return
        binding.rootLayout.visibility = View.VISIBLE
        ErrorTextBinder.showError(binding.titleText, kind)
    }
}
