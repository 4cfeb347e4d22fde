/*
 * Holds the state of a help-and-support screen. The description text and the topic id together
 * decide whether the submit button is enabled. FAQ loading and query submission each start when a
 * value is written to a trigger LiveData, which switchMaps into a repository call, and the status
 * and data of each Resource are then split into separate LiveData. submitQuery copies the current
 * description into feedbackResponse just before the log message is built, so feedbackResponse has
 * to be set first for the text to be carried. selectionOptionList reads only the latest FAQ value,
 * so it is empty until the FAQ load has delivered data.
 */
package lokal.feature.matrimony.viewmodel

import support.CampaignLogMessageBuilder
import faq.FaqData
import faq.FeedbackRequest
import support.SubmitQueryResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import livedata.combineLiveData
import java.io.File
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import lokal.libraries.common.api.datamodels.submission.Submission
import matrimony.api.ConfigResource
import matrimony.api.MatrimonyRepository
import repository.SubmitQueryUseCase
import resource.Resource

class HelpAndSupportViewModel(private val matrimonyRepository: MatrimonyRepository) : ViewModel() {

    private val _descText =
        MutableLiveData<String>("")
    /**
     * A value of -1 means no topic has been chosen, and buttonState stays false while this holds
     * -1.
     */
    private val _topicId = MutableLiveData<Int>(-1)
    val textInput: LiveData<String>
        get() = _descText

    var submission: Submission? = null
    /**
     * This is true only when the description is non-empty and the topic is not -1, and a null
     * topic counts as chosen. For example, "help" with topic -1 gives false, and "help" with topic
     * 3 gives true.
     */
    val buttonState: LiveData<Boolean> =
        combineLiveData(_descText, _topicId) { desc, topic ->
            !desc.isNullOrEmpty() && (topic == null || topic != -1)
        }

    var dataFile: File? = null
    var isInUploadState: Boolean = false
    var imagePath: String? = null
    var mCameraPicPath: String? = null
    var feedbackResponse: FeedbackRequest? = null

    var currentFaqPosition: Int = -1


    val topicId: LiveData<Int>
        get() = _topicId

    private val faqDataTrigger = MutableLiveData<Unit>()
    /**
     * Each fetchFAQData call builds a fresh ConfigResource, and switchMap drops the source from
     * the previous call.
     */
    private val _faqDataResponse: LiveData<Resource<FaqData>> = faqDataTrigger.switchMap {
        ConfigResource(matrimonyRepository, matrimonyRepository.dispatcher).asLiveData()
    }

    val faqDataLoadStatus = _faqDataResponse.switchMap {
        MutableLiveData(it.status)
    }

    val faqData = _faqDataResponse.switchMap {
        MutableLiveData(it.data)
    }

    val selectionOptionList: ArrayList<SelectionOption>
        get() {
            val optionList = arrayListOf<SelectionOption>()
            // Only the options of the first FAQ question are used, with each option's id and label
            // mapped to the option's id and value.
            _faqDataResponse.value?.data?.page?.questions?.getOrNull(0)?.options?.forEach {
                optionList.add(SelectionOption(id = it.id, value = it.label))
            }

            return optionList
        }


    private val submitQueryTrigger = MutableLiveData<List<String>>()
    private val _submitQueryResponse: LiveData<Resource<SubmitQueryResult>> =
        submitQueryTrigger.switchMap { filePaths ->
            feedbackResponse?.message = textInput.value
            SubmitQueryUseCase(
                matrimonyRepository,
                CampaignLogMessageBuilder(filePaths, feedbackResponse),
                matrimonyRepository.dispatcher
            ).execute()
        }

    val submitQueryStatus = _submitQueryResponse.switchMap {
        MutableLiveData(it.status)
    }

    val submitQueryResult = _submitQueryResponse.switchMap {
        MutableLiveData(it.data)
    }

    private val submitCallQueryTrigger = MutableLiveData<Unit>()
    /**
     * This path sends an empty list of file paths, and unlike submitQuery it does not copy the
     * description text into feedbackResponse.
     */
    val submitCallQueryResponse = submitCallQueryTrigger.switchMap {
        SubmitQueryUseCase(
            matrimonyRepository,
            CampaignLogMessageBuilder(emptyList(), feedbackResponse),
            matrimonyRepository.dispatcher
        ).execute()
    }


    fun setDescText(text: String) {
        _descText.value = text
    }

    fun setTopicId(topicId: Int) {
        _topicId.value = topicId
    }

    fun submitCallQuery() {
        submitCallQueryTrigger.value = Unit
    }

    fun submitQuery(uris: List<String>) {
        submitQueryTrigger.value = uris
    }

    fun fetchFAQData() {
        faqDataTrigger.value = Unit
    }

}
