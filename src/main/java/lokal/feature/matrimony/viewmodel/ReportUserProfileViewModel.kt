/*
 * Drives a report-a-profile form: it fetches report reasons once and caches them, lets the UI
 * toggle reasons by index, and submits the selected ones with two profile ids read from
 * SavedStateHandle. fetchReportReasons should succeed before sendReport; otherwise both
 * question-bank ids stay -1 and no options are selected. The cached list is handed to the UI and
 * changed in place by updateReasonCheck. Callbacks run on viewModelScope's main dispatcher.
 */
package lokal.feature.matrimony.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import lokal.feature.matrimony.datamodels.profile.FeedbackFormType
import lokal.libraries.common.api.datamodels.FeedbackOption
import lokal.libraries.common.api.datamodels.ReportUserRequest
import matrimony.api.MatrimonyRepository

class ReportUserProfileViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val matrimonyRepo: MatrimonyRepository
) : ViewModel() {
    /**
     * Sticky: once set it stays true, even if the last reason is later unchecked.
     */
    private var lastItemWasCheckedForAnalytics: Boolean = false

    val ifLastItemWasCheckedForAnalytics: Boolean
        get() = this.lastItemWasCheckedForAnalytics

    /**
     * Each key is read once, on first access; a missing key yields null.
     */
    private val selfProfileId: Int? by lazy { savedStateHandle["self_profile_id"] }
    private val reportedProfileId: Int? by lazy { savedStateHandle["reported_profile_id"] }

    private val listOfReasons = mutableListOf<FeedbackOption>()
    /**
     * Both stay -1 until a fetch supplies them, and are sent as they are.
     */
    private var questionBankId: Int = -1
    private var questionBankQuestionId: Int = -1

    fun fetchReportReasons(
        onSuccess: (List<FeedbackOption>) -> Unit,
        onFailure: () -> Unit
    ) {
        viewModelScope.launch {
            // Cache hit: returns the same objects, so earlier selections survive.
            if(listOfReasons.isNotEmpty()) {
                onSuccess(listOfReasons)
                return@launch
            }
            try {
                val questionBank = matrimonyRepo.serviceProvider.service.getReportReasons(FeedbackFormType.PROFILE_REPORT.type).body()
                if (questionBank == null) {
                    onFailure()
                    return@launch
                }
                questionBank.id?.let { questionBankId = it.toInt() }
                // Only the first question is used; if there is none, neither callback runs.
                questionBank.feedbackQuestions?.firstOrNull()?.let { question ->
                    question.id?.let { questionBankQuestionId = it.toInt() }
                    question.options?.let { options ->
                        listOfReasons.clear()
                        listOfReasons.addAll(options)
                        onSuccess(listOfReasons)
                    } ?: onFailure()
                }
            } catch (e: Exception) {
                onFailure()
            }
        }
    }

    fun sendReport(additionalInfo: String, onSuccess: () -> Unit, onFailure: () -> Unit) {
        viewModelScope.launch {
            val selfId = selfProfileId
            val reportedId = reportedProfileId
            // -1 counts as missing, like null.
            if (selfId == null || selfId == -1|| reportedId == null || reportedId == -1) {
                onFailure()
                return@launch
            }
            val reasonIds = getSelectedReasonsIds()
            val reportRequest = ReportUserRequest(
                selfProfileId = selfId,
                reportedProfileId = reportedId,
                feedbackQuestionbankId = questionBankId,
                feedbackQuestionbankQuestionId = questionBankQuestionId,
                selectedOptions = reasonIds,
                additionalFeedback = additionalInfo.ifBlank { null }
            )
            try {
                val response = matrimonyRepo.serviceProvider.service.sendReport(reportRequest)
                // Success needs both a 2xx status and a non-null body.
                if (response.isSuccessful && response.body() != null) {
                    onSuccess()
                } else {
                    onFailure()
                }
            } catch (_: Exception) {
                onFailure()
            }
        }
    }

    fun isLastItemChecked(): Boolean {
        // An empty list gives false; with reasons [A, B, C], only C being selected makes this
        // true.
        val isLastChecked = listOfReasons.lastOrNull()?.isSelected ?: false
        if(isLastChecked) {
            lastItemWasCheckedForAnalytics = true
        }
        return isLastChecked
    }

    fun updateReasonCheck(index: Int, isChecked: Boolean) {
        // The index must fall within the fetched list; before a fetch the list is empty and any
        // index throws.
        listOfReasons[index].isSelected = isChecked
    }

    fun getSelectedReasonsIds(): List<Int> {
        // Keeps list order and drops selected options whose id is null.
        return listOfReasons.filter { it.isSelected }.mapNotNull { it.id?.toInt() }
    }
}
