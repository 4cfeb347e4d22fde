/*
 * Turns loaded FAQ data into the feedback screen's list: the page's questions followed by one
 * contact-us card. The list is stored on the fragment and passed to its recycler view setup. It
 * acts only when the load status is SUCCESS and the data has a page.
 */
package help.support.listeners

import android.view.View
import lokal.feature.matrimony.datamodels.helppage.ContactUs
import lokal.feature.matrimony.datamodels.helppage.CustomerFeedback
import lokal.feature.matrimony.ui.fragment.HelpAndSupport.CustomerFeedbackFragment
import lokal.libraries.common.api.datamodels.matrimony.CardType
import faq.FaqData
import resource.ResourceStatus

internal class FaqLoadedHandler(private val fragment: CustomerFeedbackFragment) :
    (FaqData?) -> Unit {
    override fun invoke(faqData: FaqData?) {
        if (fragment.viewModel.faqDataLoadStatus.value == ResourceStatus.SUCCESS && faqData?.page != null) {
            val binding = fragment.binding ?: return
            val dataList = mutableListOf<CustomerFeedback>()

            // With no questions the title is hidden, but the list still holds the contact-us card.
            if (faqData.page!!.questions.isEmpty()) {
                binding.titleView.visibility = View.GONE
            } else {

                for (it in faqData.page!!.questions) {
                    dataList.add(it)
                }
                binding.titleView.visibility = View.VISIBLE

            }
            dataList.add(ContactUs(13, CardType.CONTACT_US_CARD))
            fragment.dataList = dataList
            fragment.setupRecyclerView(dataList)
        }
    }
}
