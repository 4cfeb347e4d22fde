package adapter

import androidx.fragment.app.FragmentActivity
import app.helppage.ui.ContactUsDelegate
import app.helppage.ui.FaqDelegate
import app.helppage.ui.FaqDetailDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import lokal.feature.matrimony.datamodels.helppage.CustomerFeedback
import lokal.libraries.common.api.datamodels.matrimony.ScreenType

/**
 * The help page list: FAQ questions, an opened question and the contact-us card, each drawn by
 * its delegate; clicks go to the activity's SingleClickViewModel.
 */
class CustomerFeedbackAdapter(list: List<CustomerFeedback>, activity: FragmentActivity, screenType: ScreenType) :
    ListDelegationAdapter<List<CustomerFeedback>>(
        FaqDelegate(activity),
        FaqDetailDelegate(),
        ContactUsDelegate(activity, screenType)
    ) {

    init {
        items = list
    }

    val mItems: List<CustomerFeedback>
        get() = items!!
}
