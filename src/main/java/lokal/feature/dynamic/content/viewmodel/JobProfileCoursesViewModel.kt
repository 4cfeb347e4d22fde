package lokal.feature.dynamic.content.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lokal.feature.dynamic.content.datamodel.CoursesList
import resource.Resource
import resource.ResourceStatus
import dynamicform.DynamicFormUseCase

class JobProfileCoursesViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    val useCase: DynamicFormUseCase
) : ViewModel() {

    // Page triggers for the course and certificate lists
    private val courseTrigger      = MutableLiveData<Int>()
    private val certificateTrigger = MutableLiveData<Int>()

    // Converted LiveData
    val courses      = courseTrigger.switchMap { page -> liveData { emit(useCase.getJobProfileCourses(page)) } }
    val certificates = certificateTrigger.switchMap { page -> liveData { emit(useCase.getJobProfileCertificates(page)) } }


    /********* COMBINE STREAM *********/
    val searchResult get() = _searchResult

    // Search state
    private val _searchResult = MediatorLiveData<Resource<List<CoursesList>>>().apply {
        // start idle
        postValue(Resource(ResourceStatus.IDLE, null, null, 200))
    }

    // fires a search for currentQuery with the posted page
    private val queryTrigger = MutableLiveData<Int>()
    /**
     * Read when queryTrigger fires, so it has to be set before a page is posted.
     */
    private var currentQuery = ""
    private var pendingIndex: Int? = null

    private val debounceMillis = 500L
    private val minQueryLength = 3

    private var searchJob: Job? = null
    private var fetchJob: Job? = null

    /**
     * The qualification (form chip) the course pickers are opened for. Setting it (again) loads
     * the first page of courses and of certificates.
     */
    val qualificationId: MutableLiveData<Int?> = object : MutableLiveData<Int?>() {
        override fun setValue(value: Int?) {
            super.setValue(value)
            courseTrigger.value = 1
            certificateTrigger.value = 1
        }
    }

    /** The search's result pages: posting page n loads the results up to page n. */
    val page: MutableLiveData<Int> get() = queryTrigger

    /** Whether the last page of results was full, so a next page may bring more. */
    var hasMorePages = false
    private var firstRun = true

    init {

        // wire up query flow
        _searchResult.addSource(queryTrigger) { page ->
            fetchJob?.cancel()
            if (currentQuery.isEmpty()) {
                // user blanked out—go back to default
                _searchResult.postValue(Resource(ResourceStatus.SUCCESS, null, null, 200))
            } else {
                // fetch the requested page
                fetchJob = viewModelScope.launch(ioDispatcher) {
                    _searchResult.postValue(useCase.searchCoursesAndCertificates(currentQuery, page).also {
                        // Each page brings the list up to it; a short list was the last page.
                        hasMorePages = (it.data?.size ?: 0) >= page * DynamicFormUseCase.PAGE_SIZE
                    })
                }
            }
        }
    }

    /** call on every text change */
    fun maybeSearchCoursesAndCertificates(query: String) {
        // cancel any pending debounce
        searchJob?.cancel()

        // Each call cancels the previous wait, so a search only goes out once the text has stayed
        // unchanged for 500 ms.
        searchJob = viewModelScope.launch(ioDispatcher) {
            delay(debounceMillis)

            // Queries of one or two characters clear the results; three or more start a search.
            if (query.length < minQueryLength) {
                // under threshold → reset view
                searchJob?.cancel()
                fetchJob?.cancel()
                currentQuery = ""
                _searchResult.postValue(Resource(ResourceStatus.SUCCESS, null, null, 200))
            } else {
                // long enough → trigger a fetch of page 1
                currentQuery = query
                // postValue is used because this coroutine runs on ioDispatcher, not the main
                // thread.
                queryTrigger.postValue(1)
            }
        }
    }
}
