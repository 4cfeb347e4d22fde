/*
 * Holds the state for choosing a matrimony package and for the payment help queries around it.
 * Banner and package-campaign requests run as RxJava streams on the IO scheduler; their results
 * arrive on the main thread and are written into LiveData status and value fields. The query list
 * and query submission instead run through trigger LiveData and switchMap, so each trigger value
 * starts a fresh load. The preset package id, the selected package and the campaign flags are
 * shared between the campaign load, tap handling and the getters. Every Rx subscription goes into
 * the injected disposable holder, which onCleared disposes.
 */
package lokal.feature.matrimony.viewmodel

import dagger.hilt.android.EntryPointAccessors
import network.NetworkUtils
import app.analytics.ActionEvent
import io.reactivex.Observer as StreamObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable as DisposableHandle
import io.reactivex.disposables.CompositeDisposable as DisposableHolder
import retrofit2.Response as ApiResponse
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.google.gson.JsonObject
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import app.matrimony.support.CampaignOfferUtils
import app.home.events.AnalyticsEventBuilder
import lokal.feature.matrimony.datamodels.MatrimonyFeedbackData
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.datamodels.profile.userprofile.PackageCampaign
import lokal.libraries.common.analytics.EventType
import lokal.libraries.common.api.datamodels.banner.BannerImage
import lokal.libraries.common.api.datamodels.banner.BannerResult
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import lokal.libraries.common.utils.PrefsCounter
import lokal.libraries.common.viewmodel.toSingleEvent
import app.analytics3.Analytics
import resource.Resource
import resource.ResourceStatus
import body.DeleteProfileResponse
import matrimony.api.FeedbackResource
import matrimony.api.MatrimonyRepository
import matrimony.api.SubmitPaymentQueryUseCase
import app.matrimony.util.MatrimonyUtils
import core.AppContextHolder

/**
 * The injected holder is disposed in onCleared, so any other subscriptions added to the same
 * holder end with this ViewModel.
 */
class MatrimonyPackageViewModel(private val application1: Application, private val matrimonyRepo: MatrimonyRepository,
                                private val compositeDisposable: DisposableHolder) : ViewModel() {

    val clickEvent = MutableLiveData<ActionEvent>()

    val clickActionEventStream: LiveData<ActionEvent> = clickEvent.toSingleEvent()

    /**
     * The first value is the list position of the selection; it is -1 when the selection comes
     * from the campaign load rather than from a tap.
     */
    private val _selectedPackageTrigger = MutableLiveData<Pair<Int, MatrimonyPackage>>()

    val selectedPackageTrigger: LiveData<Pair<Int, MatrimonyPackage>> = _selectedPackageTrigger

    /**
     * Created once per ViewModel instance, so every tap event logged during its lifetime carries
     * the same id.
     */
    val uniquePaymentUUID = UUID.randomUUID().toString()

    var source: String? = null

    private val loadPaymentQueryListTrigger = MutableLiveData<Unit>()
    /**
     * Each trigger value replaces the previous source; when offline, a NO_INTERNET resource with
     * code 408 is emitted instead of starting a FeedbackResource.
     */
    private val _queryListResponse: LiveData<Resource<MatrimonyFeedbackData>> = loadPaymentQueryListTrigger.switchMap {
        if (NetworkUtils.isNetworkAvailable(matrimonyRepo.application)) FeedbackResource(matrimonyRepo, matrimonyRepo.dispatcher).asLiveData()
        else MutableLiveData(Resource(ResourceStatus.NO_INTERNET, null, null, 408))
    }
    /**
     * Both the data and status streams are derived from the same resource, so they change together
     * on each emission.
     */
    val queriesLoadData: LiveData<MatrimonyFeedbackData?> = _queryListResponse.switchMap { MutableLiveData(it.data) }
    val queriesLoadStatus: LiveData<ResourceStatus> = _queryListResponse.switchMap { MutableLiveData(it.status) }

    var matrimonySelfProfile: MatrimonySelfProfile? = null
    private var selectedPackageId = -1

    var queryOpenSource: String? = null
    /**
     * Set to true by every query submission; nothing in this class sets it back to false.
     */
    var isHelpSectionUsed = false
        set(help) {
            field = help
        }

    private val submitPaymentQueryTrigger = MutableLiveData<Triple<Int, String, String>>()
    /**
     * A null trigger value yields an IDLE resource with code 200; otherwise the item, option id
     * and free text are sent with the repository's session id.
     */
    private val _submitQueryResponse: LiveData<Resource<DeleteProfileResponse>> = submitPaymentQueryTrigger.switchMap { queryData ->
        if (queryData != null) SubmitPaymentQueryUseCase(matrimonyRepo,
                queryData.first,
                queryData.second,
                queryData.third, matrimonyRepo.sessionId).execute()
        else MutableLiveData(Resource(ResourceStatus.IDLE, null, null, 200))
    }

    val querySubmitData: LiveData<DeleteProfileResponse?> = _submitQueryResponse.switchMap { MutableLiveData(it.data) }
    val querySubmitStatus: LiveData<ResourceStatus> = _submitQueryResponse.switchMap { MutableLiveData(it.status) }.toSingleEvent()

    var isCampaignActive = false
        private set
    var selectedPackage: MatrimonyPackage? = null
        private set

    val groupMatrimonyPackageStatus = MutableLiveData(ResourceStatus.IDLE)

    var groupPackageCampaign = MutableLiveData<PackageCampaign>()

    var isVideo = false
        private set
    var totalVideoDuration: Long? = null

    /**
     * Set only by the campaign load, so unlike selectedPackage it keeps the load-time choice after
     * the user taps another package.
     */
    private var campaignFocusedPackaged: MatrimonyPackage? = null

    val feedPackageBannerStatus = MutableLiveData(ResourceStatus.IDLE)

    val feedPackageBannerImages = MutableLiveData<List<BannerImage>>()

    var packagesMetaData: JsonObject? = null
        private set

    fun getCampaignFocusedPackaged(): MatrimonyPackage? {
        return campaignFocusedPackaged
    }

    /**
     * A 2xx response with at least one image sets SUCCESS and publishes the images; a null body,
     * an empty or null list, or a non-2xx response sets FAILURE; a transport error sets ERROR.
     */
    fun loadFeedPackageBanners(bannerImagesPos: Int, packagesPos: Int, offset: Int) {
        val sectionIds = listOf(MatrimonyUtils.getLocationId(matrimonyRepo.application))
        matrimonyRepo.serviceLocator.service.value.observeBanners(sectionIds, 1, bannerImagesPos, packagesPos, offset, 1)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : StreamObserver<ApiResponse<BannerResult>> {

                    @SuppressWarnings("ConstantConditions")
                    override fun onNext(bannerResponse: ApiResponse<BannerResult>) {
                        if (bannerResponse.isSuccessful) {
                            var result: BannerResult? = bannerResponse.body()

                            if (result != null) {
                                val bannerImages = result.bannerImages
                                if (!bannerImages.isNullOrEmpty()) {
                                    for (bannerImgItem in bannerImages) {
                                        // The response-level timestamp and campaign flag overwrite
                                        // these fields on every image in the list.
                                        bannerImgItem.timestamp = result.timestamp
                                        bannerImgItem.isCampaignActive = result.isCampaignActive
                                    }
                                    // Status is set before the image list, so a status observer
                                    // sees SUCCESS before the new images have been published.
                                    feedPackageBannerStatus.setValue(ResourceStatus.SUCCESS)
                                    feedPackageBannerImages.value = bannerImages

                                    CampaignOfferUtils.startCampaignTimer(application1, result.timestamp, false)
                                    // Returning here skips the FAILURE assignment that follows for
                                    // the empty or null case.
                                    return
                                }
                            }

                            feedPackageBannerStatus.setValue(ResourceStatus.FAILURE)
                        } else
                            feedPackageBannerStatus.setValue(ResourceStatus.FAILURE)
                    }

                    override fun onSubscribe(d: DisposableHandle) {
                        // Registering the subscription lets onCleared cancel an in-flight request.
                        compositeDisposable.add(d)
                    }

                    override fun onError(t: Throwable) {
                        feedPackageBannerStatus.setValue(ResourceStatus.ERROR)
                    }

                    override fun onComplete() {}
                })
    }

    /**
     * Offline calls set NO_INTERNET and send no request; otherwise status goes to LOADING before
     * the request starts.
     */
    fun loadMatrimonyPackagesByCampaign(screen: Int, group: Int, day: Int, quantity: Int) {
        if (!NetworkUtils.isNetworkAvailable(application1)) {
            groupMatrimonyPackageStatus.setValue(ResourceStatus.NO_INTERNET)
            return
        }
        groupMatrimonyPackageStatus.setValue(ResourceStatus.LOADING)
        val locationId = listOf(MatrimonyUtils.getLocationId(matrimonyRepo.application).toString())
        val ntvState = MatrimonyUtils.getNativeStateId(matrimonyRepo.application)
        val prefs = PrefsCounter.getCounts(matrimonyRepo.application) ?: emptyMap()
        var genderId: Int? = group
        // For example, with group 2 and stored counts containing a "gender" key, genderId is sent
        // as null; without that key it is sent as 2.
        if (prefs.containsKey("gender")) //prefs contains gender id. so pass gender as null
            genderId = null

        matrimonyRepo.serviceLocator.service.value
                .observePackageCampaigns(locationId, screen, day, quantity, genderId, ntvState.toString(), prefs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : StreamObserver<ApiResponse<PackageCampaign>> {
                    override fun onSubscribe(disposable: DisposableHandle) {
                        compositeDisposable.add(disposable)
                    }

                    override fun onError(throwable: Throwable) {
                        groupMatrimonyPackageStatus.setValue(ResourceStatus.ERROR)
                    }

                    override fun onComplete() {}

                    @SuppressWarnings("ConstantConditions")
                    override fun onNext(packageResponse: ApiResponse<PackageCampaign>) {
                        if (packageResponse.isSuccessful) {
                            val packageCampaign = packageResponse.body()
                            val packages = packageCampaign?.packages
                            if (packageCampaign != null && packages != null && !packages.isEmpty()) {
                                // The campaign is active only when campaignActive is true and
                                // autoplayDelay is non-null and not 1; for example, campaignActive
                                // true with autoplayDelay 1 gives false.
                                isCampaignActive = packageCampaign.campaignActive == true && packageCampaign.autoplayDelay != null && packageCampaign.autoplayDelay != 1
                                if (!isCampaignActive) // campaign not active: set the auto-shown count to the configured max count
                                    // The stored max count is read with a default of -1, and that
                                    // value is written into the auto-shown counter.
                                    PrefsCounter.putInt(application1, PrefsCounter.getInt(application1, -1, "auto_show_package_screen_max_count"), "package_screen_auto_shown_count")

                                groupMatrimonyPackageStatus.setValue(ResourceStatus.SUCCESS)
                                var selectedPackage: MatrimonyPackage? = null
                                // With a preset id of 0 or more, only an id match is selected,
                                // with no fallback. For example, packages with ids 5 and 7 and
                                // preset 7 select package 7, while preset 9 selects nothing and no
                                // selection is posted. Without a preset, the first package flagged
                                // for focus wins, else the first package. isSelected is set on the
                                // chosen model but never cleared on the others.
                                if (selectedPackageId >= 0) {
                                    for (mPackage in packages)
                                        if (mPackage.id == selectedPackageId) {
                                            selectedPackage = mPackage
                                            selectedPackage.isSelected = true
                                            break
                                        }
                                } else {
                                    for (mPackage in packages)
                                        if (mPackage.isShouldFocus) {
                                            selectedPackage = mPackage
                                            selectedPackage.isSelected = true
                                            break
                                        }

                                    if (selectedPackage == null) {
                                        selectedPackage = packages.get(0)
                                        selectedPackage!!.isSelected = true
                                    }
                                }
                                // The local variable shadows the property, so the qualified name
                                // is needed to store the result.
                                this@MatrimonyPackageViewModel.selectedPackage = selectedPackage

                                packagesMetaData = packageCampaign.campaignMetadata

                                campaignFocusedPackaged = selectedPackage
                                if (selectedPackage != null)
                                    // Posted with position -1 so observers can tell a load-time
                                    // selection from a tap.
                                    _selectedPackageTrigger.postValue(Pair(-1, selectedPackage!!))

                                groupPackageCampaign.postValue(packageCampaign)

                                // This flag is attached to every later tap event built in
                                // onSelectPackage.
                                isVideo = !packageCampaign.promoVideoUrl.isNullOrEmpty()

                                CampaignOfferUtils.startCampaignTimer(application1, packageCampaign.timeStamp, false)
                            } else
                                groupMatrimonyPackageStatus.setValue(ResourceStatus.FAILURE)

                            // Runs for every 2xx response, including one with no packages; a null
                            // body gives an empty list, and nothing is recorded while
                            // AppContextHolder has no application.
                            val enrolledExperiements = packageCampaign?.experiments?.enrolled ?: emptyList()
                            AppContextHolder.application?.let {
                                val CANconfig = EntryPointAccessors.fromApplication(it, Analytics.TrackerProvider::class.java)
                                CANconfig?.tracker?.enrolledExperiments = enrolledExperiements
                            }
                        } else
                            groupMatrimonyPackageStatus.setValue(ResourceStatus.FAILURE)
                    }
                })
    }

    fun loadMatrimonyPaymentQueryList() {
        // Every call sets a new value, so the switchMap refetches even when a list was already
        // loaded.
        loadPaymentQueryListTrigger.value = Unit
    }

    /**
     * eventType is fixed to Tap, so only the logTap branch runs. The event bundle carries the
     * shared UUID, the optional source, the amount, the package id, the package type and the video
     * flag. The package is then stored and posted together with its list position.
     */
    fun onSelectPackage(selectedPackage: MatrimonyPackage, screenName: String?, positionInList: Int) {
        val eventType: EventType = EventType.Tap
        var eventBuilder = AnalyticsEventBuilder()
        eventBuilder.setUniqueId(uniquePaymentUUID)
        screenName?.let {
            eventBuilder.setSource(it)
        }
        eventBuilder.setAmount(selectedPackage.amount)
        eventBuilder.setItemId(selectedPackage.id?.toString())
        eventBuilder.setPackageType(selectedPackage.packageType)
        eventBuilder.setIsVideo(isVideo)
        val trackingScreenName = "payment_package_detail_screen"
        val eventNameFallback = "tap_package"
        val eventContextFallback = "payments"
        when (eventType) {
            EventType.ScreenView -> Analytics.logScreenView(eventNameFallback, trackingScreenName, eventBuilder.bundle, eventContextFallback)
            EventType.Tap -> Analytics.logTap(eventNameFallback, trackingScreenName, eventBuilder.bundle, eventContextFallback)
            EventType.Impression -> Analytics.logEvent(eventNameFallback, "impression", trackingScreenName, eventContextFallback, eventBuilder.bundle)
            else -> {}
        }
        this.selectedPackage = selectedPackage

        _selectedPackageTrigger.postValue(Pair(positionInList, selectedPackage))
    }

    override fun onCleared() {
        super.onCleared()
        // Under RxJava's CompositeDisposable rules, subscriptions added after this point, such as
        // from a later load call, are disposed at once.
        compositeDisposable.dispose()
    }

    fun setDefaultSelectedPackageId(selectedPackageId: Int) {
        // This has an effect only if called before loadMatrimonyPackagesByCampaign; the default of
        // -1 means selection falls back to the focus flag or the first package.
        this.selectedPackageId = selectedPackageId
    }

    fun shouldShowCampaignFocusedPackage(): Boolean {
        // Requires an active campaign from the last successful load and a source equal to one of
        // the three listed strings; a null source gives false.
        return isCampaignActive && source in listOf("auto_nudging_full_payment_screen", "auto_nudging_payment_screen", "feed_horizontal_scroll")
    }

    fun submitMatrimonyPaymentQuery(item: Int, queryOptionId: String, otherText: String) {
        // The flag is set before the trigger, and each call starts a new submission, even when it
        // repeats an earlier Triple.
        isHelpSectionUsed = true
        submitPaymentQueryTrigger.value = Triple(item, queryOptionId, otherText)
    }
}
