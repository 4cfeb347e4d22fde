/*
 * Drives a two-step location picker: a sheet shows a paged list of states, then, once one is
 * picked, a paged list of that state's districts, and finally submits the chosen pair for a
 * profile. Both lists feed the one sheetContent flow, and sheetJob keeps only the latest list's
 * collector writing to it. isViewingState tells the UI which list is showing. onSubmit checks the
 * ids and names, sends the update through the repository's service, records failures with
 * Crashlytics, saves the names to prefs on success and calls onComplete on every path.
 */
package lokal.feature.matrimony.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lokal.libraries.common.api.datamodels.locations.LokalLocation
import lokal.libraries.common.utils.PrefsCounter
import matrimony.api.MatrimonyRepository
import matrimony.api.RemoteSourceFactory
import app.paging.LocationPagingSource
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import core.AppContextHolder
import retrofit2.Response

class AskLocationViewModel(private val repo:MatrimonyRepository):ViewModel() {
    /**
     * Shared by both lists; each loader resets it to empty first so rows from the previous list
     * are not shown while the new pager loads.
     */
    private val _sheetContent: MutableStateFlow<PagingData<LokalLocation>> =
        MutableStateFlow(PagingData.empty())
    val sheetContent: Flow<PagingData<LokalLocation>>
        get() = _sheetContent

    /**
     * A default LokalLocation stands for nothing chosen; onSubmit treats a null or -1 id as
     * missing.
     */
    private val _selectedState=MutableStateFlow(LokalLocation())
    val selectedState=_selectedState.asStateFlow()

    private val _selectedDistrict=MutableStateFlow(LokalLocation())
    val selectedDistrict=_selectedDistrict.asStateFlow()

    /**
     * Holds the collector of whichever list is showing; it is cancelled before a new one starts so
     * the old pager can no longer overwrite sheetContent.
     */
    private var sheetJob: Job? = null

    private val _isViewingState=MutableStateFlow<Boolean>(true)
    val isViewingState=_isViewingState.asStateFlow()

    /**
     * States load at creation so the sheet has content when first shown.
     */
    init {
        getStatesPaginated()
    }

    private fun getDistrictsPaginated(stateId:Int)
    {
        sheetJob?.cancel()
        sheetJob = viewModelScope.launch(Dispatchers.IO) {
            _sheetContent.value= PagingData.empty()
            Pager(
                config = PagingConfig(20),
                pagingSourceFactory = RemoteSourceFactory(stateId,repo)
            ).flow.cachedIn(viewModelScope).collect{pagingData->
                _sheetContent.value=pagingData
            }
        }

    }
  private fun getStatesPaginated()
    {
        sheetJob?.cancel()
        sheetJob = viewModelScope.launch(Dispatchers.IO) {
            _sheetContent.value= PagingData.empty()

            Pager(
                config = PagingConfig(20),
                pagingSourceFactory = { LocationPagingSource(repo) }
            ).flow.cachedIn(viewModelScope).collect{pagingData->
                _sheetContent.value=pagingData
            }
        }
    }


    /**
     * A new state clears the district, since a district picked earlier belongs to the previous
     * state.
     */
    fun onStateSelected(state:LokalLocation)
    {
        _selectedState.update{
            state
        }
        _selectedDistrict.update{
            LokalLocation()
        }
    }
    fun onDistrictSelected(district: LokalLocation)
    {
        _selectedDistrict.update{
            district
        }


    }
    fun onLoadState()
    {
        _isViewingState.update{
            true
        }
        getStatesPaginated()
    }
    /**
     * false tells the UI that districts are showing; stateId chooses which districts
     * RemoteSourceFactory pages in.
     */
    fun onLoadDistrict(stateId:Int)
    {
        _isViewingState.update{
            false
        }
        getDistrictsPaginated(stateId)
    }

    fun onSubmit(profileId :Int?, onComplete:()->Unit)
    {
        var stateId:Int?=null
        var districtId:Int?=null
        // The order profile, state, district matters: the destructuring below relies on it.
        val list= listOf(profileId, _selectedState.value.id, _selectedDistrict.value.id)
        // A missing id or the placeholder -1 aborts the submit
        list.forEach{
            // return@forEach only moves on to the next id. For example, with profileId 5 and a
            // state id of -1, the second element fails, all three values are logged, onComplete
            // runs and the plain return leaves onSubmit, since forEach is inline.
            if(it!=null&&it!=-1)
                return@forEach
            else
            {
                stateId=_selectedState.value.id
                districtId=_selectedDistrict.value.id
                val errorMessage="ProfileId: $profileId | stateId: $stateId | districtId: $districtId is/are null"
                val errorInfo= "AskLocationViewModel onSubmit: $errorMessage"
                logErrorOnSubmit(Throwable(errorInfo))
                onComplete()
                    return
            }
        }
        // Every id is non-null here, so filterNotNull keeps all three and the positions still
        // match.
        val (id_ProfileId,id_StateId,id_DistrictId)=list.filterNotNull()

        val stateName=_selectedState.value.englishTitle
        val districtName=_selectedDistrict.value.englishTitle
        if (stateName == null || districtName==null) {
            val errorMessage =
                "stateName: ${_selectedState.value.englishTitle} | districtName: ${_selectedDistrict.value.englishTitle} is/are null"
            val errorInfo = "AskLocationViewModel onSubmit: $errorMessage"
            logErrorOnSubmit(Throwable(errorInfo))
            onComplete()
            return
        }

        else{
            viewModelScope.launch(Dispatchers.IO) {
                try{
                    // The request body maps home_state and home_district to the chosen ids.
                    val location=mapOf(HOME_STATE to id_StateId, HOME_DISTRICT to id_DistrictId)
                    val respone:Response<Unit> =repo.serviceProvider.service.updateLocation(id_ProfileId,location)
                    if(respone.isSuccessful)
                        logSuccess(stateName, districtName)
                    else
                        logErrorOnSubmit(Throwable("AskLocationViewModel onSubmit: Response unsuccessful"))
                }
                catch (e:Exception){
                    logErrorOnSubmit(e)
                }
                finally {
                    // Runs after success, an unsuccessful response or an exception, so the caller
                    // is released whatever the outcome.
                    onComplete()
                }
            }

        }
    }

    private fun logErrorOnSubmit(throwable: Throwable)
    {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }
    /**
     * Called only after a successful response; the names are stored under fixed prefs keys.
     */
    private fun logSuccess(stateName:String,districtName:String)
    {
        PrefsCounter.putString(AppContextHolder.application,"self_profile_home_state",stateName )
        PrefsCounter.putString(AppContextHolder.application,"self_profile_home_district",districtName)

    }

    companion object {
        private const val TAG = "AskLocationViewModel"
        private const val HOME_DISTRICT: String = "home_district"
        private const val HOME_STATE: String = "home_state"
    }

}
