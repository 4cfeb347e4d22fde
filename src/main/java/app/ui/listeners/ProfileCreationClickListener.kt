package app.ui.listeners

import android.view.View
import androidx.lifecycle.ViewModelProvider
import lokal.feature.matrimony.ui.activity.MatrimonyProfileCreationActivityV2
import lokal.feature.matrimony.viewmodel.profile.creation.MatrimonyProfileCreationViewModel

/**
 * Clicks on the fragment creation flow's host; [kind] 3 is its error row's retry, which fetches
 * the failed part of the form again through the activity's view model.
 */
class ProfileCreationClickListener(
    private val activity: MatrimonyProfileCreationActivityV2,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (kind == 3) {
            ViewModelProvider(activity)[MatrimonyProfileCreationViewModel::class.java].retryFormFetch()
        }
    }
}
