/*
 * Pages the matrimony feed into a state flow, turns feed events into effects after applying the
 * paywall, quota and unlock rules, and picks a nudge config from stored preferences. Both event
 * paths and resolveNudgeConfig read selfProfile, so it must be assigned first or the lateinit
 * access throws. Profile unlocks go through the shared request executor, and their result handlers
 * receive this view model.
 */
package lokal.feature.matrimony.feed.mainfeed

import app.feed.actions.FeedEvent
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import core.AppContextHolder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import app.feed.tracking.DataMunchLogger
import actions.ActionHandler as RequestHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.AppLogger
import lokal.feature.matrimony.datamodels.datamunch.DataMunchEventType
import lokal.feature.matrimony.datamodels.filters.send.MatrimonySelectedFiltersData
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.payment.razorpay.PaymentHost
import lokal.libraries.common.api.datamodels.banner.BannerImage
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import profileconfig.NudgeConfig
import profileconfig.ProfileDataConfig
import profileconfig.ProfileDataConfigResponse
import quota.ProfileViewQuota
import matrimony.api.MatrimonyRepository
import actions.ActionHandler as RequestExecutor
import datamunch.DataMunchUseCase
import effects.FeedEffect
import app.matrimony.mainfeed.UnlockErrorHandler
import app.matrimony.mainfeed.UnlockTapHandler
import app.profile.usecase.CampaignRunner
import app.profile.usecase.ProfileMatchRunner

public class MainFeedViewModel(private val feedRepository: MatrimonyRepository, private val numberRepository: ProfileMatchRunner, scopeHolder: RequestHandler, val profileRepository: CampaignRunner, private val dataMunch: DataMunchUseCase) : ViewModel() {
    val requestExecutor: RequestExecutor = scopeHolder
    lateinit var selfProfile: MatrimonySelfProfile
    /**
     * Set on the first page emission. From then on loadFeed returns early, so the Pager is built
     * once per view model and filter data from later calls is not used.
     */
    var feedLoaded = false
    var unlockRequested = false
    private var feedJob: Job? = null
    /**
     * Starts empty so collectors see an empty list until the first page is emitted.
     */
    private val _feedStateFlow: MutableStateFlow<PagingData<MatrimonyProfile>> = MutableStateFlow(PagingData.empty())
    public val feedStateFlow: StateFlow<PagingData<MatrimonyProfile>> = _feedStateFlow
    /**
     * There is no replay and one buffer slot. tryEmit does not suspend, and an event emitted while
     * nothing collects is lost rather than delivered later.
     */
    private val _effects: MutableSharedFlow<FeedEvent> = MutableSharedFlow(extraBufferCapacity = 1)
    public val effects: SharedFlow<FeedEvent> = _effects
    private val _nudges: MutableSharedFlow<FeedEvent> = MutableSharedFlow(extraBufferCapacity = 1)
    public val nudges: SharedFlow<FeedEvent> = _nudges
    // The campaign banners of the feed (BannerResultHandler fills it).
    private val _paymentState: MutableStateFlow<List<BannerImage>> = MutableStateFlow(emptyList())
    public val paymentState: MutableStateFlow<List<BannerImage>> = _paymentState
    val paymentHost = PaymentHost()
    // The unlock handlers swap an unlocked profile into the paged feed through feedState and show
    // the outcome (placeholder or failure) through mutableEffects.
    internal val feedState: MutableStateFlow<PagingData<MatrimonyProfile>> get() = _feedStateFlow
    internal val mutableEffects: MutableSharedFlow<FeedEffect> = MutableSharedFlow(extraBufferCapacity = 1)

    init {
        // Gives the shared executor this view model's scope in the constructor, before any request
        // in this class can go through it.
        scopeHolder.scope = viewModelScope
    }

    // Picks the nudge config from the stored profile data config that matches the self profile.
    public fun resolveNudgeConfig(): NudgeConfig {
        // Without an application context no preferences are read. The null JSON then makes Gson
        // return null, and the defaults of ProfileDataConfig apply.
        val application = AppContextHolder.application
        val preferences: SharedPreferences? = if (application == null) {
            FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
            null
        } else {
            PreferenceManager.getDefaultSharedPreferences(application)
        }
        val jsonString = preferences?.getString("profile_data_config", null)
        val response: ProfileDataConfigResponse? = Gson().fromJson(jsonString, ProfileDataConfigResponse::class.java)
        val profileDataConfig = response?.config ?: ProfileDataConfig()
        // Order matters: an incomplete profile wins over sex and premium, so a premium male with
        // an incomplete profile gets incompleteProfile. A free male matches no branch and gets an
        // empty NudgeConfig.
        val nudgeConfig = when {
            selfProfile.isProfileIncomplete -> profileDataConfig.incompleteProfile
            selfProfile.isMale && selfProfile.isPremium -> profileDataConfig.malePremium
            selfProfile.isFemale && !selfProfile.isPremium -> profileDataConfig.femaleFree
            selfProfile.isFemale && selfProfile.isPremium -> profileDataConfig.femalePremium
            else -> NudgeConfig()
        }
        // A chosen field that is null also falls back to a default NudgeConfig, so the result is
        // never null.
        return nudgeConfig ?: NudgeConfig()
    }

    private fun handleEvent(event: FeedEvent.FemaleEvent) {
        // SeePlans is turned into a package list event and then goes through the paywall rules.
        // Other female events are ignored.
        if (event is FeedEvent.FemaleEvent.UnlockExhausted || event is FeedEvent.FemaleEvent.FemaleUnlock || event is FeedEvent.FemaleEvent.FemaleAddPhoto) {
            _effects.tryEmit(event)
        } else if (event is FeedEvent.FemaleEvent.SeePlans) {
            handleNudgeEvent(FeedEvent.ProfileEvent.PackageListEvent(event.eventSource))
        }
    }

    private fun handleNudgeEvent(event: FeedEvent.ProfileEvent) {
        // With the paywall on, profile events lead to the package list unless profile details are still allowed.
        val resolvedEvent = when {
            event is FeedEvent.ProfileEvent.FilterAction -> event
            // With the paywall on, a profile details tap passes while ProfileViewQuota is not
            // exhausted. Once the quota is exhausted, it becomes a package list event with the
            // same eventSource.
            event is FeedEvent.ProfileEvent.ProfileDetailsEvent && selfProfile.isPaywallEnabled && !ProfileViewQuota.isExhausted() -> event
            // With the paywall on, every event other than FilterAction and allowed profile
            // details, including UnlockProfile, becomes the package list. So the unlock branch
            // below only runs with the paywall off.
            selfProfile.isPaywallEnabled -> FeedEvent.ProfileEvent.PackageListEvent(event.eventSource)
            else -> event
        }
        if (resolvedEvent is FeedEvent.ProfileEvent.UnlockProfile) {
            val profile = resolvedEvent.profile
            val source = event.eventSource
            // A female with no profile pictures gets the FemaleUnlock effect instead of an unlock
            // request.
            if (selfProfile.isFemale) {
                if (selfProfile.profilePics.isNullOrEmpty()) {
                    _effects.tryEmit(FeedEvent.FemaleEvent.FemaleUnlock(profile))
                    return
                }
            }
            val ids = arrayOf(selfProfile.id, selfProfile.userId)
            // Both ids are required. A null or -1 in either logs an error and drops the unlock.
            for (id in ids) {
                if (id == null || id == -1) {
                    AppLogger.tag("MainFeedViewModel")
                    AppLogger.e("Missing required data for unlocking number.")
                    return
                }
            }
            // After the check neither id is null, so both are kept in order. For example, id 42
            // and userId 7 give senderId 42 and userId 7.
            val validIds = ids.filterNotNull()
            val senderId = validIds[0]
            val userId = validIds[1]
            val input = ProfileMatchRunner.Input(senderId, profile.id, userId)
            // The success slot is an empty lambda. The tap handler gets the profile, this view
            // model and the sender id, and the error handler gets the original event source.
            requestExecutor.execute(numberRepository, input, {}, UnlockTapHandler(profile, this, senderId), UnlockErrorHandler(this, source))
            return
        }
        _effects.tryEmit(resolvedEvent)
    }

    public fun loadFeed(data: MatrimonySelectedFiltersData?) {
        if (feedLoaded) {
            AppLogger.tag("MainFeedViewModel")
            AppLogger.d("Feed already loaded, skipping request.")
            return
        }
        // Only reached before the first page arrives. It cancels an earlier pager so that only one
        // collection feeds the state flow.
        feedJob?.cancel()
        feedJob = viewModelScope.launch {
            // Ten profiles per page. The factory builds a new paging source with the same filter
            // data on each invalidation, and cachedIn keeps loaded pages in viewModelScope.
            Pager(config = PagingConfig(pageSize = 10), pagingSourceFactory = { feedRepository.getFeedPagingSource(data) })
                .flow
                .cachedIn(viewModelScope)
                .collectLatest { pagingData ->
                    feedLoaded = true
                    _feedStateFlow.value = pagingData
                }
        }
    }

    /**
     * Events that are neither profile nor female events are ignored.
     */
    public fun dispatch(action: FeedEvent) {
        if (action is FeedEvent.ProfileEvent) {
            handleNudgeEvent(action)
        } else if (action is FeedEvent.FemaleEvent) {
            handleEvent(action)
        }
    }

    /**
     * Delegates to the shared logger with this class's tag and request executor.
     */
    public fun logDataMunchEvent(elementPosition: Int?, elementId: Int?, eventtype: DataMunchEventType) {
        DataMunchLogger.logDataMunchEvent(requestExecutor, dataMunch, "MainFeedViewModel", elementPosition, elementId, eventtype)
    }
}
