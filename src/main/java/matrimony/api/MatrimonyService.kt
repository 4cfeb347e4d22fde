package matrimony.api

import androidx.lifecycle.LiveData
import io.reactivex.Observable
import lokal.feature.matrimony.datamodels.MatrimonyFeedbackData
import com.google.gson.JsonObject
import faq.FaqData
import support.SubmitQueryResult
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.datamodels.profile.selfprofile.PurchasedPackage
import lokal.feature.matrimony.datamodels.profile.selfprofile.PurchaseHistory
import lokal.feature.matrimony.datamodels.home.alert.Alert
import lokal.feature.matrimony.datamodels.home.alert.AlertUnpaidBlockerResponse
import lokal.feature.matrimony.datamodels.profile.MatrimonyStatus
import lokal.feature.matrimony.datamodels.profile.userprofile.MatrimonyProfileListData
import lokal.feature.matrimony.datamodels.profile.userprofile.PackageCampaign
import lokal.libraries.common.api.datamodels.ResponseWrapper
import lokal.libraries.common.api.datamodels.banner.BannerResult
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import lokal.libraries.common.api.datamodels.locations.LocationData
import lokal.libraries.common.api.datamodels.AppConfigResponse
import app.matrimony.dto.PaginatedApiResponse
import body.DeleteProfileResponse
import deletionfeedback.FeedbackSubmission
import lokal.feature.matrimony.datamodels.datamunch.DataMunchAction
import lokal.feature.matrimony.datamodels.profile.FaceValidationRequest
import lokal.feature.matrimony.datamodels.profile.FaceValidationResponse
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Url
import lokal.libraries.common.api.datamodels.FeedbackForm
import lokal.libraries.common.api.datamodels.ReportUserRequest
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.api.datamodels.payment.RazorpayOrder
import resource.Resource
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormData
import lokal.feature.matrimony.datamodels.profilecreationV2.GenderType
import lokal.feature.matrimony.datamodels.profilecreationV2.ProfileCreationConfig
import lokal.feature.matrimony.datamodels.profilecreationV2.ProfileScreenContent
import retrofit2.Call
import retrofit2.Response
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The matrimony backend's calls, as [MatrimonyRepository.serviceProvider] serves them. Methods
 * returning LiveData<Resource<T>> are the NetworkBoundResource fetches; the suspending ones go
 * through the repository's apiCaller.
 */
interface MatrimonyService {

    /** The package campaign (its packages and offer) for a campaign, gender and UI variant. */
    @GET("matrimony/packages/")
    suspend fun getPackages(
        @Query("campaign_id") campaignId: Int,
        @Query("gender") gender: Int,
        @Query("ui_variant") uiVariant: Int,
        @Query("location_id") locationId: String?,
    ): Response<ResponseWrapper<PackageCampaign>>

    /**
     * The package campaign for the locations, as the older package screen reads it (not wrapped);
     * a null gender leaves it to the counters in [params].
     */
    @GET("matrimony/packages/campaign/")
    fun observePackageCampaigns(
        @Query("location_id") locationIds: List<String>,
        @Query("screen") screen: Int,
        @Query("day") day: Int,
        @Query("quantity") quantity: Int,
        @Query("gender") gender: Int?,
        @Query("native_state") nativeState: String,
        @QueryMap params: Map<String, String>,
    ): Observable<Response<PackageCampaign>>

    /** The packages offered for a use case (tagged for it), a page at a time, with their campaign. */
    @GET("matrimony/packages/use_case/")
    suspend fun fetchCampaignPackages(
        @Query("tags") tags: List<String>,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("relevance") relevance: Int?,
        @Query("use_case_id") useCaseId: String,
        @QueryMap params: Map<String, String>,
    ): Response<ResponseWrapper<PackageCampaign>>

    /** The main feed's package banners for the user's cities, campaign, gender and UI variant. */
    @GET("matrimony/banners/")
    suspend fun fetchBanners(
        @Query("city_ids") cityIds: List<String>,
        @Query("banner_type") bannerType: Int,
        @Query("campaign_id") campaignId: Int,
        @Query("gender") gender: Int,
        @Query("ui_variant") uiVariant: Int,
        @Query("page") page: Int,
    ): Response<BannerResult>

    /** The feed's package banners for the cities, placed among the feed's items (Rx). */
    @GET("matrimony/banners/")
    fun observeBanners(
        @Query("city_ids") cityIds: List<String?>,
        @Query("banner_type") bannerType: Int,
        @Query("banner_position") bannerPosition: Int,
        @Query("package_position") packagePosition: Int,
        @Query("offset") offset: Int,
        @Query("page") page: Int,
    ): Observable<Response<BannerResult>>

    @GET("matrimony/packages/{package_id}/")
    fun observePackage(@Path("package_id") packageId: Int): LiveData<Resource<MatrimonyPackage>>

    /** The packages a profile's owner bought, newest first (the membership screen). */
    @GET("matrimony/profiles/{profile_id}/purchase_history/")
    suspend fun fetchPurchaseHistory(@Path("profile_id") profileId: Int): Response<List<PurchaseHistory>>

    /** The help screen's FAQ page. */
    @GET("matrimony/faqs/")
    fun fetchFaqs(): LiveData<Resource<FaqData>>

    /** Files a help query (CampaignLogMessageBuilder's body). */
    @POST("matrimony/support/queries/")
    fun submitQuery(@Body body: JsonObject): LiveData<Resource<SubmitQueryResult>>

    /** Files a query from the payment screen (SubmitPaymentQueryUseCase's body). */
    @POST("matrimony/support/queries/")
    fun submitPaymentQuery(@Body body: JsonObject): LiveData<Resource<DeleteProfileResponse>>

    /** The matrimony profiles a user owns. */
    @GET("api/v1/profiles/get_profile/")
    suspend fun fetchProfilesByUser(@Query("user_id") loginId: String): Response<List<MatrimonySelfProfile>>

    @GET("matrimony/profiles/{profile_id}/")
    suspend fun getProfile(@Path("profile_id") profileId: Int): MatrimonyProfile

    @GET("matrimony/profiles/{profile_id}/")
    fun observeProfile(@Path("profile_id") profileId: Int): LiveData<Resource<MatrimonyProfile>>

    /** The purchased package of a profile's owner, with the unlocks it has left. */
    @GET("matrimony/profiles/{profile_id}/get_package/")
    fun fetchPurchasedPackage(
        @Path("profile_id") profileId: Int,
        @Query("package_id") packageId: Int,
    ): LiveData<Resource<PurchasedPackage>>

    /** The profiles a profile's owner unlocked, signed with the given session token. */
    @GET("matrimony/profiles/{profile_id}/unlocked_profiles/")
    fun observeUnlockedProfiles(
        @Path("profile_id") profileId: Int,
        @Header("Authorization") authorization: String,
    ): LiveData<Resource<MatrimonyProfileListData>>

    /** Unlocks a profile's contact for the sender's profile; the reply carries the unlocks left. */
    @GET("api/v1/profiles/{sender_profile_id}/unlock/")
    suspend fun unlockProfile(
        @Path("sender_profile_id") senderProfileId: Int,
        @Query("profile_id") profileId: Int,
        @Query("package_id") packageId: Int?,
    ): Response<MatrimonyStatus>

    /** Sets a profile's home state and district (ids keyed home_state, home_district). */
    @PATCH("matrimony/profiles/{profile_id}/")
    suspend fun updateLocation(
        @Path("profile_id") profileId: Int,
        @Body location: Map<String, Int>,
    ): Response<Unit>

    @DELETE("matrimony/profiles/{profile_id}/")
    suspend fun deleteProfile(@Path("profile_id") profileId: Int): Response<Unit>

    /** The same delete, as a LiveData fetch (ProfileFetchResource). */
    @DELETE("matrimony/profiles/{profile_id}/")
    fun observeDeleteProfile(@Path("profile_id") profileId: Int): LiveData<Resource<DeleteProfileResponse>>

    /** Tells the server a profile was viewed (the viewer's ids in [viewer]); its owner gets an alert. */
    @POST("matrimony/profiles/{profile_id}/viewed/")
    fun observeProfileViewed(
        @Path("profile_id") profileId: Int,
        @Body viewer: HashMap<String, Int>,
    ): LiveData<Resource<DeleteProfileResponse>>

    /** A feedback question bank by its type key (FeedbackFormType.type). */
    @GET("matrimony/feedback/question_bank/")
    fun observeQuestionBank(@Query("type") type: String): LiveData<Resource<FeedbackForm>>

    /** The reasons a feedback form of [type] offers (3: the payment screen's queries). */
    @GET("matrimony/feedback/reasons/")
    fun observeMessages(@Query("type") type: Int): LiveData<Resource<MatrimonyFeedbackData>>

    /** The same question bank read once: the reasons a user can report a profile for. */
    @GET("matrimony/feedback/question_bank/")
    suspend fun getReportReasons(@Query("type") type: String): Response<FeedbackForm>

    /** The answers given to a question bank (why a profile is deleted). */
    @POST("matrimony/feedback/submit/")
    fun submitFeedback(@Body submission: FeedbackSubmission): LiveData<Resource<DeleteProfileResponse>>

    /** Reports another user's profile. */
    @POST("matrimony/profiles/report/")
    suspend fun sendReport(@Body request: ReportUserRequest): Response<DeleteProfileResponse>

    /** A new photo slot at [order] on a profile, with the signed URL its file is uploaded to. */
    @POST("matrimony/profiles/{profile_id}/pictures/")
    suspend fun createProfilePic(
        @Path("profile_id") profileId: Int,
        @Body picture: Map<String, Int>,
    ): MatrimonyProfilePic

    /** Puts a photo's file at its signed URL (an absolute URL the server handed out). */
    @PUT
    suspend fun uploadToSignedUrl(@Url url: String, @Body file: RequestBody): Response<Unit>

    /** Checks the uploaded photo of a picture for a face. */
    @POST("matrimony/pictures/{pic_id}/validate_face/")
    suspend fun validateFace(
        @Path("pic_id") picId: Int,
        @Body request: FaceValidationRequest,
    ): FaceValidationResponse?

    /** Replaces a picture's file: the picture comes back with a fresh signed URL. */
    @Multipart
    @PUT("matrimony/pictures/{pic_id}/")
    suspend fun replaceProfilePic(
        @Path("pic_id") matrimonySelfProfileId: Int,
        @Part("file") replacementPic: RequestBody,
    ): MatrimonyProfilePic?

    @DELETE("matrimony/pictures/{pic_id}/")
    suspend fun deleteProfilePic(@Path("pic_id") picId: Int): Response<Unit>

    /** Sets the order of a profile's pictures (each picture's id and order). */
    @POST("matrimony/pictures/reorder/")
    suspend fun reorderProfilePics(@Body order: List<@JvmSuppressWildcards Map<String, Int?>>): Response<Unit>

    /** Adds one event to the data-munch event log. */
    @POST("matrimony/data_munch/")
    suspend fun logDataMunchEvent(@Body action: DataMunchAction): Response<Unit>

    /** The package that lets a profile reach beyond its own district. */
    @GET("matrimony/profiles/multi_district_blocker/")
    suspend fun getMultiDistrictBlocker(
        @Query("district_id") districtId: Int,
        @Query("profile_id") profileId: Int,
    ): Response<PurchasedPackage>

    /**
     * Creates a Razorpay order for a package (amount in hundredths of a rupee); the reply's
     * "key-id" header is the checkout key.
     */
    @Multipart
    @POST("api/v1/razorpay/order/")
    suspend fun createRazorpayOrder(
        @Part("submission_type") submissionType: RequestBody,
        @Part("amount") amount: RequestBody,
        @Part("package_id") packageId: RequestBody,
        @Part("notes") notes: RequestBody,
        @Part("offer_ids") offerIds: RequestBody?,
        @Part("campaign_metadata") campaignMetadata: RequestBody?,
    ): Response<RazorpayOrder>

    /** Checks a checkout's payment id and signature against the order (its row id). */
    @Multipart
    @POST("api/v1/razorpay/validate/")
    suspend fun validateRazorpayPayment(
        @Part("razorpay_payment_id") paymentId: RequestBody,
        @Part("razorpay_signature") signature: RequestBody,
        @Part("order_row_id") orderRowId: RequestBody,
        @Part("user_role") userRole: RequestBody,
    ): Response<DeleteProfileResponse>

    /** The signed-in user's alerts (who viewed, shortlisted or unlocked them), newest first. */
    @GET("matrimony/alerts/")
    suspend fun fetchInteractions(
        @Query("limit") pageSize: Int,
        @Query("page") page: Int,
    ): Response<PaginatedApiResponse<List<Alert>>>

    /** What the alerts tab shows an unpaid profile in place of its alerts. */
    @GET("matrimony/alerts/unpaid_blocker/")
    suspend fun fetchAlertUnpaidBlocker(
        @Query("profile_id") profileId: Int,
        @Query("location_ids") locationIds: List<String>,
        @Query("state_id") stateId: Int,
    ): Response<AlertUnpaidBlockerResponse>

    /** The profiles the signed-in user unlocked. */
    @GET("matrimony/profiles/unlocked/")
    suspend fun fetchUnlockedFeed(
        @Query("limit") pageSize: Int,
        @Query("page") page: Int,
    ): Response<MatrimonyProfileListData>

    /** One page of a state's districts. */
    @GET("locations/districts/")
    suspend fun fetchDistricts(
        @Query("state_id") stateId: Int,
        @Query("page") page: Int,
    ): Response<LocationData>

    /** The app config read at start (the experiments the user is enrolled in). */
    @GET("api/v1/app_config/")
    suspend fun getAppConfig(): Response<AppConfigResponse>

    /** One page of the states a user can pick. */
    @GET("locations/states/")
    suspend fun getLocations(@Query("page") page: Int): Response<LocationData>

    /** The states a native location is picked from (their first page). */
    @GET("locations/states/")
    fun getLocationData(): Call<LocationData>

    /** The profile form's questions and answers ("all" pages), for the user's location. */
    @GET("api/v1/profile-form/")
    fun getFormData(
        @Query("page_no") pageNo: String,
        @Query("location_id") locationId: String?,
    ): Call<MatrimonyFormData>

    /** Creates the signed-in user's profile from the creation form's answers; replies with it. */
    @POST("api/v1/profiles/")
    fun submitProfile(@Body fields: Map<String, @JvmSuppressWildcards Any>): Call<MatrimonySelfProfile>

    /** The creation flow's screens for the owner's gender, narrowed by the launch's params. */
    @GET("api/v1/profile-creation/config/")
    suspend fun getProfileCreationConfig(
        @Query("gender") gender: GenderType,
        @QueryMap params: Map<String, String>,
    ): Response<ProfileCreationConfig>

    /**
     * A creation screen's options, searched by its key, narrowed by the answer of the screen it
     * depends on; the answers so far go along.
     */
    @POST("api/v1/profile-creation/screens/{screen_id}/content/")
    suspend fun getScreenContent(
        @Path("screen_id") screenId: Int,
        @Query("key") keyForSearch: String,
        @Query("depends_on_id") dependsOnId: Int?,
        @Body answers: Map<String, String>,
    ): Response<ProfileScreenContent>

    /**
     * A creation screen's options whose title holds the typed text; the params map the screen's
     * key to that text, narrowed by the answer of the screen it depends on.
     */
    @GET("api/v1/profile-creation/search/")
    suspend fun searchScreenContent(
        @QueryMap params: Map<String, String>,
        @Query("depends_on_id") screenPreviousId: Int?,
    ): Response<ProfileScreenContent>

    /** Creates the signed-in user's profile from the creation flow's answers; replies with it. */
    @POST("api/v1/profiles/")
    suspend fun submitProfileDetails(@Body answers: Map<String, @JvmSuppressWildcards Any>): Response<MatrimonySelfProfile>

    /**
     * One page of the main feed. The body is read by the paging source itself: profiles on 200,
     * the restriction (FeedLimitResponse) on 202.
     */
    @GET("api/v1/profiles/feed/")
    suspend fun fetchFeed(
        @Query("page") page: Int,
        @Query("location_id") locationId: String?,
        @Query("state_id") stateId: String,
    ): Response<ResponseBody>

    /** The same page with the selected filter groups applied (sent as the body). */
    @POST("api/v1/profiles/feed/")
    suspend fun applyFeedFilters(
        @Query("page") page: Int,
        @Query("location_id") locationId: String?,
        @Query("state_id") stateId: String,
        @Body filterGroups: HashMap<String, Any?>,
        @QueryMap params: Map<String, String>,
    ): Response<ResponseBody>
}
