/*
 * Drives a phone-number login screen that tries two flows in order: a Truecaller OAuth flow first,
 * then a server-sent OTP flow. Every outcome reaches the UI as a list of ActionEvent posted to
 * loginAction, plus a RegistrationStep posted to loginUIState. The host must call setUI first,
 * which sets up the Truecaller SDK, and must assign lokalServerOTPRepo before any OTP is sent;
 * initializeLogin then starts the active flow. The helpers report back through onProfileShared and
 * onFailureProfileShared, which either build a LoginRequest for loginUser or move the screen
 * state. loginFlows and activeLoginFlow are the shared state that picks the branch each method
 * takes.
 */
package lokal.libraries.common.viewmodel

import app.analytics3.Analytics
import app.analytics3.AnalyticsTracker
import android.app.Activity
import android.app.Application
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Base64
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import core.AppContextHolder
import callback.BindingHost
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.truecaller.android.sdk.oAuth.TcOAuthData
import com.truecaller.android.sdk.oAuth.TcSdk
import com.truecaller.android.sdk.oAuth.TcSdkOptions
import app.home.events.AnalyticsEventBuilder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import loginhelpers.ServerBasedOtpImpl
import loginhelpers.TrueCallerImpl
import loginhelpers.TrueCallerOAuthCallback
import lokal.feature.matrimony.R
import lokal.libraries.common.api.datamodels.login.LoginRequest
import lokal.libraries.common.api.datamodels.login.LoginRequestPayload
import lokal.libraries.common.api.datamodels.login.LoginResponse
import lokal.libraries.common.utils.LoginUtils
import lokal.libraries.common.utils.PrefsCounter
import app.analytics.ActionEvent
import network.NetworkUtils
import okhttp3.ResponseBody
import org.json.JSONObject
import repository.ForYouApplyNowInfoHandler
import remote.ServerOtpRepository
import remote.ServerAuthRepository
import auth.RegistrationStep
import auth.ScreenShowState as WarningInfoScreenState
import tracking.TrackerHub
import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.LinkedList
import java.util.Locale
import java.util.Queue
import java.util.regex.Pattern

/**
 * View model for the login screen. It is also the BindingHost handed to both login helpers, so
 * their results come back here through onProfileShared and onFailureProfileShared.
 */
class LoginViewModel(
    application: Application,
    private val ioDispatcher: CoroutineDispatcher,
    private val analyticsEventTracker: AnalyticsTracker,
    private val serverLoginRepo: ServerAuthRepository,
    private val trackingClient: TrackerHub,
) : AndroidViewModel(application),
    BindingHost {

    var startTime: Long = 0

    init {
        // Every event this tracker sends from this view model is attributed to the login screen
        // name.
        analyticsEventTracker.screenName = SCREEN_NAME
    }

    companion object {
        const val TAG = "LoginViewModel"

        /**
         * Exact digit count that isValidMobileNumber accepts; longer and shorter inputs get
         * different states.
         */
        const val MOBILE_NUMBER_LENGTH = 10

        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_SOURCE = "extra_source"

        const val COUNTDOWN_TIME: Long = 60

        const val DELAY_SEND_OTP_MS = 300L

        // Analytics
        private const val SCREEN_NAME = "login_screen"

        //  Methods
        private const val METHOD_OTP = "otp"
        private const val METHOD_TRUECALLER = "truecaller"

        // FB_EVENT_NAME
        private const val FBT_EVENT_NAME_LOGIN = "login"

        // FB_EVENT_TYPE
        private const val FBT_EVENT_TYPE_CONVERSION = "conversion"
        private const val FBT_SCREEN_NAME_VIEWED_BOTTOMSHEET = "viewed_bottomsheet"
        private const val PARAM_BOTTOMSHEET_NAME = "bottomsheet_name"
        private const val BOTTOMSHEET_TRUECALLER_LOGIN = "truecaller_login"

        private const val FBT_SCREEN_NAME_VIEWED_LOGIN_PAGE = "viewed_login_page"
    }

    // Source
    var source: String? = null

    /**
     * Current step of the login form. handleLogin reads it to choose between requesting an OTP and
     * verifying one, and loginUser moves it on 409, on 403 and when the request flow throws.
     */
    val loginUIState: MutableLiveData<RegistrationStep> =
        MutableLiveData(RegistrationStep.STATE_ENTER_DETAILS)
    var number: String? = null
    var name: String? = null
    /**
     * Raw OTP text typed by the user. handleLogin passes it into the request builder, where
     * anything that is not an integer becomes -1.
     */
    var otp: String? = null
    var isOTPAutofill = false
    var isSMSReceiverRegistered = false

    var isLoginActionDone = false

    /**
     * HTTP status of the most recent collected login response, or null when the response object
     * itself was null.
     */
    var loginResponseCode: Int? = null
    /**
     * Set only for a 403 reply, from the "message" field of the error body.
     */
    var loginErrorMsg: String? = null

    /**
     * One-shot UI commands. Each post carries a whole list, so related changes such as hiding the
     * progress bar and showing a toast reach the observer together. Every event posted here uses
     * view -1.
     */
    val loginAction: MutableLiveData<List<ActionEvent>> = MutableLiveData()

    @JvmField
    val loginFlows: Queue<Int> = LinkedList(getLoginFlow())

    @JvmField
    var activeLoginFlow: Int? = loginFlows.poll()

    /**
     * Value handed back by the OTP helper through onProfileShared. It must be set before
     * makeLoginRequestFromServerData builds the number token from it.
     */
    private var randomUUID: String = ""

    val termsAndConditionsStatus: MutableLiveData<Boolean> = MutableLiveData(true)

    /**
     * Both providers are assigned by setUI. Reading either before that throws
     * UninitializedPropertyAccessException, which initializeLogin would hit in the Truecaller
     * flow.
     */
    private lateinit var getUI: () -> Fragment
    private lateinit var getActivity: () -> Activity?

    private var trueCallerImpl = TrueCallerImpl(analyticsEventTracker, this)

    private val gson: Gson = GsonBuilder()
        .disableHtmlEscaping()
        .create()

    // Login Helper
    lateinit var lokalServerOTPRepo: ServerOtpRepository
    /**
     * Created on first use, so lokalServerOTPRepo must be assigned before sendOtpToUser runs;
     * otherwise reading the lateinit repository throws.
     */
    private val serverBasedOtpImpl by lazy {
        val application = getApplication<Application>()
        ServerBasedOtpImpl(application, lokalServerOTPRepo, this)
    }

    /**
     * Logs the login conversion after a successful response. The reported method is truecaller
     * only when activeLoginFlow is 1; 2, any other value and null all report otp.
     */
    private fun logSuccessLoginConversionEvent() {
        val eventBuilder = AnalyticsEventBuilder()
        val preferences = PreferenceManager.getDefaultSharedPreferences(getApplication<Application>())
        // Language defaults to "none" when nothing is stored, and the same default is used by the
        // other analytics events.
        eventBuilder.setLanguage(preferences?.getString("selected_language", "none") ?: "none")
        val bundle = eventBuilder.bundle
        // An unset source is sent as an empty entry point rather than left out of the bundle.
        bundle.putString("entry_point", source ?: "")
        eventBuilder.addParam(
            "method",
            when (activeLoginFlow) {
                1 -> METHOD_TRUECALLER
                2 -> METHOD_OTP
                else -> METHOD_OTP
            },
        )
        Analytics.logEvent(
            FBT_EVENT_NAME_LOGIN,
            FBT_EVENT_TYPE_CONVERSION,
            SCREEN_NAME,
            null,
            bundle,
        )
    }

    /**
     * Logs that the Truecaller login bottom sheet was shown. initializeLogin calls it before
     * knowing whether the SDK could actually start.
     */
    private fun logTrueCallerBottomSheetViewEvent() {
        val eventBuilder = AnalyticsEventBuilder()
        val preferences = PreferenceManager.getDefaultSharedPreferences(getApplication<Application>())
        eventBuilder.setLanguage(preferences?.getString("selected_language", "none") ?: "none")
        eventBuilder.addParam(PARAM_BOTTOMSHEET_NAME, BOTTOMSHEET_TRUECALLER_LOGIN)
        val bundle = eventBuilder.bundle
        bundle.putString("entry_point", source ?: "")
        Analytics.logScreenView(
            FBT_SCREEN_NAME_VIEWED_BOTTOMSHEET,
            SCREEN_NAME,
            bundle,
            "",
        )
    }
    /**
     * Sends a built login request and turns the result into UI actions. Without a network it posts
     * only a toast and returns, leaving state untouched. Otherwise onStart shows progress. A
     * thrown error resets the form to entering details and shows a generic toast. Each collected
     * response is mapped by its status code.
     */
    private fun loginUser(request: LoginRequest) {
        if (!NetworkUtils.isNetworkAvailable(getApplication<Application>())) {
            loginAction.postValue(listOf(ActionEvent(-1, "action_show_toast", getApplication<Application>().resources.getString(R.string.error_check_your_internet))))
            return
        }

        // postValue is used throughout because this coroutine runs on ioDispatcher, and
        // LiveData.setValue may only be called on the main thread.
        viewModelScope.launch(ioDispatcher) {
            serverLoginRepo.login(request, activeLoginFlow)
                .onStart {
                    loginAction.postValue(
                        listOf(
                            ActionEvent(
                                view = -1,
                                actionType = "action_update_progress_bar",
                                value = true,
                            ),
                            ActionEvent(
                                view = -1,
                                actionType = "action_disable_otp_button_ui",
                                value = false,
                            ),
                        ),
                    )
                }
                .catch {
                    loginUIState.postValue(RegistrationStep.STATE_ENTER_DETAILS)
                    loginAction.postValue(
                        listOf(
                            ActionEvent(
                                -1,
                                "action_show_toast",
                                getApplication<Application>().resources.getString(R.string.oops_something_went_wrong),
                            ),
                            ActionEvent(
                                view = -1,
                                actionType = "action_disable_otp_button_ui",
                                value = true,
                            ),
                        ),
                    )
                }
                .collect { response ->
                    val list = mutableListOf<ActionEvent>()
                    // Recorded before any branching, so the code is available for every outcome,
                    // including failures.
                    loginResponseCode = response?.raw()?.code
                    if (response != null && response.raw().isSuccessful) {
                        // Session data is written to preferences before the success actions are
                        // posted.
                        handleServerBasedLoginResponse(response.body())
                        list.add(
                            ActionEvent(
                                view = -1,
                                actionType = "action_update_progress_bar",
                                value = false,
                            ),
                        )
                        list.add(
                            ActionEvent(
                                view = -1,
                                actionType = "action_login_success",
                                value = true,
                            ),
                        )
                        logSuccessLoginConversionEvent()
                        loginAction.postValue(list)
                    } else {
                        // Every non-success reply starts with the same two actions: the
                        // disable-OTP-button action with value true, then hiding progress. The
                        // status-specific actions follow.
                        list.add(
                            ActionEvent(
                                view = -1,
                                actionType = "action_disable_otp_button_ui",
                                value = true,
                            ),
                        )
                        list.add(
                            ActionEvent(
                                view = -1,
                                actionType = "action_update_progress_bar",
                                value = false,
                            ),
                        )
                        // A null response has a null code and falls through to the else branch.
                        when (response?.raw()?.code) {
                            409 -> {
                                list.add(
                                    ActionEvent(
                                        -1,
                                        "action_show_toast",
                                        getApplication<Application>().resources.getString(R.string.number_already_registered),
                                    ),
                                )
                                // The form moves to the resend step, so the next handleLogin call
                                // submits an OTP instead of requesting a new one.
                                loginUIState.postValue(RegistrationStep.STATE_RESEND_OTP)
                            }

                            401 -> {
                                list.add(
                                    ActionEvent(
                                        -1,
                                        "action_show_toast",
                                        getApplication<Application>().resources.getString(R.string.oops_something_went_wrong),
                                    ),
                                )
                                list.add(
                                    ActionEvent(
                                        -1,
                                        "action_login_success",
                                        false,
                                    ),
                                )
                            }

                            403 -> {
                                // Reading the error body consumes it, since an OkHttp ResponseBody
                                // can be read only once. getErrorMsg yields an empty string when
                                // the body is missing or has no message.
                                loginErrorMsg = getErrorMsg(response?.errorBody())
                                list.add(
                                    ActionEvent(
                                        -1,
                                        "action_login_success",
                                        false,
                                    ),
                                )
                                loginUIState.postValue(RegistrationStep.STATE_ALREADY_REGISTERED)
                            }
                            400 -> {
                                // The meaning of 400 depends on the flow. Under Truecaller the UI
                                // is told to switch methods; under OTP it is told the code was
                                // wrong. Any other flow value adds nothing beyond the two common
                                // actions.
                                if (activeLoginFlow == 1) {
                                    list.add(
                                        ActionEvent(
                                            -1,
                                            "action_show_toast",
                                            getApplication<Application>().resources.getString(R.string.truecaller_failed_try_another_method),
                                        ),
                                    )
                                    list.add(ActionEvent(-1, "action_switch_login_type", null))
                                } else if (activeLoginFlow == 2) {
                                    list.add(
                                        ActionEvent(
                                            -1,
                                            "action_show_toast",
                                            getApplication<Application>().resources.getString(R.string.invalid_otp),
                                        ),
                                    )
                                    list.add(
                                        ActionEvent(
                                            -1,
                                            "action_show_wrong_otp_ui",
                                            null,
                                        ),
                                    )
                                }
                            }
                            429 -> { // Too many request.
                                // Under Truecaller the UI is sent to the other method. Under OTP
                                // the login is reported as failed and the wait time is shown when
                                // the server gives one.
                                if (activeLoginFlow == 1) {
                                    list.add(
                                        ActionEvent(
                                            -1,
                                            "action_show_toast",
                                            getApplication<Application>().resources.getString(R.string.too_many_requests),
                                        ),
                                    )
                                    list.add(
                                        ActionEvent(
                                            -1,
                                            "action_switch_login_type",
                                            null,
                                        ),
                                    )
                                } else if (activeLoginFlow == 2) {
                                    list.add(
                                        ActionEvent(
                                            -1,
                                            "action_login_success",
                                            false,
                                        ),
                                    )
                                    // availableIn is read from the JSON error body. A missing
                                    // body, bad JSON or a missing field all give null, which falls
                                    // back to the plain too-many-requests toast.
                                    val waitTimeInSeconds = runCatching {
                                        gson.fromJson(response?.errorBody()?.string(), LoginResponse::class.java)?.availableIn
                                    }.getOrNull()
                                    if (waitTimeInSeconds != null) {
                                        try {
                                            val msg =
                                                getApplication<Application>().resources.getString(R.string.limit_exhausted)
                                            // The wait is shown in whole minutes, truncated: 150
                                            // seconds gives 2 and 45 seconds gives 0. If
                                            // formatting the resource string throws, the catch
                                            // shows the plain message instead.
                                            val updatedMsg = String.format(
                                                msg,
                                                (waitTimeInSeconds / 60).toInt(),
                                            )
                                            list.add(
                                                ActionEvent(
                                                    -1,
                                                    "action_show_toast",
                                                    updatedMsg,
                                                ),
                                            )
                                        } catch (e: Exception) {
                                            list.add(
                                                ActionEvent(
                                                    -1,
                                                    "action_show_toast",
                                                    getApplication<Application>().resources.getString(R.string.too_many_requests),
                                                ),
                                            )
                                        }
                                    } else {
                                        list.add(
                                            ActionEvent(
                                                -1,
                                                "action_show_toast",
                                                getApplication<Application>().resources.getString(R.string.too_many_requests),
                                            ),
                                        )
                                    }
                                }
                            }
                            else -> {
                                // Size 1 means a flow is still queued. With the default list this
                                // happens while Truecaller is active and OTP waits, so the user is
                                // pointed to the other method. With the queue empty, as during the
                                // OTP flow, the login is reported as failed instead.
                                if (loginFlows.size == 1) {
                                    list.add(
                                        ActionEvent(
                                            -1,
                                            "action_show_toast",
                                            getApplication<Application>().resources.getString(R.string.truecaller_failed_try_another_method),
                                        ),
                                    )
                                    list.add(
                                        ActionEvent(
                                            -1,
                                            "action_switch_login_type",
                                            null,
                                        ),
                                    )
                                } else {
                                    list.add(
                                        ActionEvent(
                                            -1,
                                            "action_show_toast",
                                            getApplication<Application>().resources.getString(R.string.oops_something_went_wrong),
                                        ),
                                    )
                                    list.add(
                                        ActionEvent(
                                            -1,
                                            "action_login_success",
                                            false,
                                        ),
                                    )
                                }
                            }
                        }
                        // Posted once after the branch, so the observer gets all actions for this
                        // response in a single list.
                        loginAction.postValue(list)
                    }
                }
        }
    }

    /**
     * Builds the OTP verification request. number must be a decimal string that fits in a Long, or
     * toLong throws NumberFormatException; null passes through as null. The payload is serialized
     * with the gson above and encrypted with LoginUtils.loginSalt, or with an empty string when
     * that is null. Both the plain and the encrypted payload go into the request.
     */
    private fun makeLoginRequestFromServerData(otp: String?): LoginRequest {
        // To avoid sending the number in plain text on every request
        val numberToken =
            LoginUtils.buildToken(
                randomUUID,
                LoginUtils.encodeNumber(number?.toLong(), 16),
                LoginUtils.verifyOtpMaskingStartIndex,
                LoginUtils.verifyOtpMaskingEndIndex,
            )
        val name = name
        // Missing or non-numeric OTP text becomes -1. For example "12a4" gives -1, while "0042"
        // gives 42, dropping the leading zeros.
        val otp = otp?.toIntOrNull() ?: -1
        val referral = PrefsCounter.getString(getApplication<Application>(), "referral_code")
        // Both a null and an empty stored referral code become "".
        val referralCode = if (TextUtils.isEmpty(referral)) "" else referral
        val lokalId = PrefsCounter.getString(getApplication<Application>(), "lokal_id") ?: ""
        // Unlike the reads above, this one has no fallback, so the payload can carry a null
        // language.
        val loginLanguage = PrefsCounter.getString(getApplication<Application>(), "selected_language")

        val loginRequestPayload =
            LoginRequestPayload(name, numberToken, otp, referralCode, lokalId, loginLanguage)
        val payloadString = gson.toJson(loginRequestPayload)
        val encryptedPayload =
            LoginUtils.encrypt(payloadString, LoginUtils.loginSalt ?: "")
        return LoginRequest.OtpLoginRequest(loginRequestPayload, encryptedPayload)
    }

    /**
     * Builds the Truecaller request from the OAuth authorization code and the shared
     * TrueCallerImpl.codeVerifier. That is the same verifier setUI hashed into the code challenge,
     * so the server can match the two. The language is null when none is stored.
     */
    private fun makeLoginRequestFromTrueCallerData(data: TcOAuthData): LoginRequest {
        val code = data.authorizationCode
        val codeVerifier = TrueCallerImpl.codeVerifier
        val application = getApplication<Application>()
        val preferences: SharedPreferences? =
            if (application == null) {
                FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
                null
            } else {
                PreferenceManager.getDefaultSharedPreferences(application)
            }
        return LoginRequest.TrueCallerLoginRequest(
            code = code,
            codeVerifier = codeVerifier,
            loginLanguage = preferences?.getString("selected_language", null),
        )
    }

    // 1: Truecaller, 2: OTP sent by the server
    private fun getLoginFlow() = listOf(1, 2)

    /**
     * Returns how long to wait before another OTP request is allowed. In the OTP flow this is the
     * stored otp_resend_delay_in_ms value, or 60000 ms when preferences or the key are
     * unavailable. In every other flow, including null, it is 0.
     */
    fun getTimeOut(): Long {
        return if (activeLoginFlow == 2) {
            val context = AppContextHolder.application
            var timeOut = 60000L
            val preferences: SharedPreferences? =
                if (context == null) {
                    FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
                    null
                } else {
                    PreferenceManager.getDefaultSharedPreferences(context)
                }
            if (preferences != null) {
                timeOut = preferences.getLong("otp_resend_delay_in_ms", timeOut)
            }
            timeOut
        } else {
            0L
        }
    }

    /**
     * Starts whichever flow is active. The OTP flow only resets the form and logs the page view.
     * The Truecaller flow asks the SDK for an authorization code through the fragment from setUI.
     * If no activity is held, the SDK is unusable or the request throws, the UI is told to switch
     * login type and no page view is logged.
     */
    fun initializeLogin() {
        if (activeLoginFlow == 2) {
            loginUIState.postValue(RegistrationStep.STATE_ENTER_DETAILS)
            logScreenViewEvent()
        } else if (activeLoginFlow == 1) {
            logTrueCallerBottomSheetViewEvent()
            loginUIState.postValue(RegistrationStep.STATE_ENTER_DETAILS)
            val fragmentProvider = getUI
            var isLoginStarted = false
            if (trueCallerImpl.activity != null) {
                var isAuthCodeRequested = false
                try {
                    if (TcSdk.getInstance().isOAuthFlowUsable) {
                        TcSdk.getInstance().getAuthorizationCode(fragmentProvider())
                        isAuthCodeRequested = true
                    }
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                // Usability is checked again after the request, so login counts as started only if
                // the flow is still usable.
                isLoginStarted = isAuthCodeRequested && TcSdk.getInstance().isOAuthFlowUsable
            }
            if (!isLoginStarted) {
                loginAction.postValue(
                    listOf(
                        ActionEvent(
                            view = -1,
                            actionType = "action_switch_login_type",
                            value = null,
                        ),
                    ),
                )
            } else {
                logScreenViewEvent()
            }
        }
    }

    /**
     * Stores the UI providers and sets up the SDK; it must run before initializeLogin. The check
     * uses getLoginFlow, the fixed list, not the queue, so the SDK is set up even after the
     * Truecaller flow has been polled.
     */
    fun setUI(getUI: () -> Fragment, getActivity: () -> Activity?) {
        this.getUI = getUI
        this.getActivity = getActivity
        if (getLoginFlow().contains(1)) {
            val trueCallerImpl = trueCallerImpl
            if (getActivity() != null) {
                // Held weakly so that this view model, which can outlive the screen, does not keep
                // a destroyed activity reachable.
                trueCallerImpl.activityReference = WeakReference<Activity>(getActivity())
                val callback = TrueCallerOAuthCallback(trueCallerImpl)
                val activity = trueCallerImpl.activity
                val options =
                    if (activity != null) {
                        TcSdkOptions.Builder(activity, callback)
                            .buttonColor(trueCallerImpl.activity!!.resources.getColor(2131099828))
                            .buttonTextColor(trueCallerImpl.activity!!.resources.getColor(2131099712))
                            .loginTextPrefix(0)
                            .ctaText(1)
                            .consentTitleOption(2)
                            .buttonShapeOptions(128)
                            .footerType(4)
                            .sdkOptions(32)
                            .build()
                    } else {
                        null
                    }
                if (options != null) {
                    // The locale, state, scopes and challenge below are applied only when the SDK
                    // reports the OAuth flow as usable on this device.
                    TcSdk.init(options)
                    if (TcSdk.getInstance().isOAuthFlowUsable) {
                        val preferences = PreferenceManager.getDefaultSharedPreferences(trueCallerImpl.activity!!)
                        // The locale comes from the stored app language and is "none" when unset.
                        val language = preferences?.getString("selected_language", "none") ?: "none"
                        TcSdk.getInstance().setLocale(Locale(language))
                        TcSdk.getInstance().setOAuthState(trueCallerImpl.oAuthState)
                        TcSdk.getInstance().setOAuthScopes(arrayOf("profile", "phone"))
                        val codeVerifier = TrueCallerImpl.codeVerifier
                        // PKCE code challenge: URL-safe Base64 of the SHA-256 of the verifier
                        var codeChallenge: String? = null
                        try {
                            val digest = MessageDigest.getInstance("SHA-256")
                            val charset = Charset.forName("US-ASCII")
                            digest.update(codeVerifier.toByteArray(charset))
                            codeChallenge = Base64.encodeToString(
                                digest.digest(),
                                Base64.NO_WRAP or Base64.NO_PADDING or Base64.URL_SAFE,
                            )
                        } catch (e: NoSuchAlgorithmException) {
                        } catch (e: UnsupportedEncodingException) {
                        }
                        // If hashing threw, the challenge stays null and none is passed to the
                        // SDK.
                        if (codeChallenge != null) {
                            TcSdk.getInstance().setCodeChallenge(codeChallenge)
                        }
                    }
                }
            }
        }
    }

    // Mobile validation
    fun isValidMobileNumber(mobileNumber: String): PhoneFieldStates {
        if (mobileNumber.isEmpty()) return PhoneFieldStates.FIELD_EMPTY
        if (mobileNumber.length > MOBILE_NUMBER_LENGTH) return PhoneFieldStates.CHAR_LIMIT_EXCEEDED
        if (mobileNumber.length < MOBILE_NUMBER_LENGTH) return PhoneFieldStates.CHAR_LIMIT_LESS_THAN_EXPECTED
        if (Pattern.compile("[0-9]+").matcher(mobileNumber).matches()) {
            return PhoneFieldStates.VALID_INPUT
        }
        return PhoneFieldStates.INVALID_FORMAT
    }

    /**
     * Removes the auth flag, identity, JWT pair, profile picture, referral code and API token that
     * handleServerBasedLoginResponse stores.
     */
    fun logout() {
        PrefsCounter.remove(getApplication<Application>(), "is_auth")
        PrefsCounter.remove(getApplication<Application>(), "phonenumber")
        PrefsCounter.remove(getApplication<Application>(), "name")
        PrefsCounter.remove(getApplication<Application>(), "lokal_id")
        PrefsCounter.remove(getApplication<Application>(), "jwt_access_token")
        PrefsCounter.remove(getApplication<Application>(), "jwt_refresh_token")
        PrefsCounter.remove(getApplication<Application>(), "profile_pic")
        PrefsCounter.remove(getApplication<Application>(), "referral_code")
        PrefsCounter.remove(getApplication<Application>(), "lokal_token")
    }

    /**
     * Logs the login page view with the same language and entry point parameters as the other
     * analytics events.
     */
    fun logScreenViewEvent() {
        val eventBuilder = AnalyticsEventBuilder()
        val preferences = PreferenceManager.getDefaultSharedPreferences(getApplication<Application>())
        eventBuilder.setLanguage(preferences?.getString("selected_language", "none") ?: "none")
        val bundle = eventBuilder.bundle
        bundle.putString("entry_point", source ?: "")
        Analytics.logScreenView(
            FBT_SCREEN_NAME_VIEWED_LOGIN_PAGE,
            SCREEN_NAME,
            bundle,
            "",
        )
    }

    /**
     * Failure callback from the helpers. Both flows reset the form, show the helper's message and
     * hide progress. Truecaller also asks the UI to switch login type, while OTP stops the resend
     * timer. Any other flow value is ignored.
     */
    override fun onFailureProfileShared(msg: String?) {
        if (activeLoginFlow == 1) {
            loginUIState.postValue(RegistrationStep.STATE_ENTER_DETAILS)
            loginAction.postValue(
                listOf(
                    ActionEvent(
                        view = -1,
                        actionType = "action_show_toast",
                        value = msg,
                    ),
                    ActionEvent(
                        view = -1,
                        actionType = "action_update_progress_bar",
                        value = false,
                    ),
                    ActionEvent(
                        view = -1,
                        actionType = "action_switch_login_type",
                        value = null,
                    ),
                ),
            )
        } else if (activeLoginFlow == 2) {
            loginUIState.postValue(RegistrationStep.STATE_ENTER_DETAILS)
            loginAction.postValue(
                listOf(
                    ActionEvent(
                        -1,
                        "action_show_toast",
                        msg,
                    ),
                    ActionEvent(view = -1, actionType = "action_update_progress_bar", value = false),
                    ActionEvent(
                        view = -1,
                        actionType = "action_stop_timer",
                        value = false,
                    ),
                ),
            )
        }
    }

    /**
     * Success callback from the helpers. In the Truecaller flow only TcOAuthData is accepted, and
     * it goes straight to loginUser. In the OTP flow a String is stored as randomUUID and the form
     * moves to OTP entry. Payloads of any other type are dropped without a message.
     */
    override fun onProfileShared(data: Any?) {
        if (activeLoginFlow == 1) {
            if (data != null && data is TcOAuthData) {
                loginUser(makeLoginRequestFromTrueCallerData(data))
            }
        } else if (activeLoginFlow == 2) {
            if (data != null && data is String) {
                this.randomUUID = data
                loginAction.postValue(
                    listOf(
                        ActionEvent(
                            -1,
                            "action_update_progress_bar",
                            value = false,
                        ),
                    ),
                )
                loginUIState.postValue(RegistrationStep.STATE_ENTER_OTP)
            }
        }
    }

    /**
     * Refills the queue and takes the first flow again, so afterwards activeLoginFlow is 1 with
     * [2] waiting and the form is back at entering details.
     */
    fun resetLoginFlow() {
        loginUIState.postValue(RegistrationStep.STATE_ENTER_DETAILS)
        loginFlows.let {
            it.clear()
            it.addAll(getLoginFlow())
        }

        activeLoginFlow = loginFlows.poll()
    }

    /**
     * Advances to the next queued flow. From the default start, the first call makes OTP active
     * and empties the queue. A second call finds nothing, reports login failure and then restarts
     * at Truecaller through resetLoginFlow.
     */
    fun switchLoginFlow() {
        activeLoginFlow = loginFlows.poll()
        if (activeLoginFlow == null) {
            loginAction.postValue(
                listOf(
                    ActionEvent(
                        -1,
                        "action_login_success",
                        false,
                    ),
                ),
            )
            resetLoginFlow()
        }
    }

    /**
     * Writes a successful login into preferences; a null body writes nothing. Afterwards it runs
     * the tracking client's login operations, resets its login error metrics and sets the
     * apply-now entry point to source_login.
     */
    @Suppress("NestedBlockDepth")
    private fun handleServerBasedLoginResponse(response: LoginResponse?) {
        response?.let {
            val apiToken = it.apiToken
            // A null isAuth is stored as false.
            val isAuth = it.isAuth == true
            val number = it.mobileNo.toString()
            val name = it.name
            val lokalId = it.userId.toString()
            val jwtTokens = it.jwtTokens
            val selectedDistrict = it.locationDistrict
            val selectedState = it.locationState

            val isMultiDistrictUser = it.isMultiDistrictUser == true

            // The multi-district info screen is shown only to multi-district users who have not
            // seen it yet. A stored ALREADY_SHOWN gives DO_NOT_SHOW, any other stored value or
            // none gives SHOW_SCREEN, and single-district users get DO_NOT_SHOW. The state is
            // saved as an enum ordinal, so reordering that enum changes what stored numbers mean.
            val selectedBlockerInfoScreenState =
                if (isMultiDistrictUser) {
                    val application = getApplication<Application>()
                    val preferences: SharedPreferences? =
                        if (application == null) {
                            FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
                            null
                        } else {
                            PreferenceManager.getDefaultSharedPreferences(application)
                        }
                    if (preferences
                            ?.getInt(
                                "multi_district_blocker_info_state",
                                -1,
                            ) == WarningInfoScreenState.ALREADY_SHOWN.ordinal
                    ) {
                        WarningInfoScreenState.DO_NOT_SHOW.ordinal
                    } else {
                        WarningInfoScreenState.SHOW_SCREEN.ordinal
                    }
                } else {
                    WarningInfoScreenState.DO_NOT_SHOW.ordinal
                }
            PrefsCounter.putInt(
                getApplication<Application>(),
                selectedBlockerInfoScreenState,
                "multi_district_blocker_info_state",
            )

            PrefsCounter.putBoolean(getApplication<Application>(), "is_auth", isAuth)
            PrefsCounter.putString(getApplication<Application>(), "phonenumber", number)
            PrefsCounter.putString(getApplication<Application>(), "name", name)
            PrefsCounter.putString(getApplication<Application>(), "lokal_id", lokalId)
            // The tokens are replaced only when both are non-empty; otherwise any previously
            // stored pair stays.
            if (jwtTokens?.accessToken()?.isNotEmpty() == true &&
                jwtTokens.refreshToken()?.isNotEmpty() == true
            ) {
                PrefsCounter.putString(
                    getApplication<Application>(),
                    "jwt_access_token",
                    jwtTokens.accessToken().orEmpty(),
                )
                PrefsCounter.putString(
                    getApplication<Application>(),
                    "jwt_refresh_token",
                    jwtTokens.refreshToken().orEmpty(),
                )
            }
            PrefsCounter.putString(
                getApplication<Application>(),
                "selected_location_state",
                selectedState?.title,
            )
            PrefsCounter.putString(
                getApplication<Application>(),
                "selected_location_state_english",
                selectedState?.englishTitle,
            )
            // A missing or empty district title stores an empty list rather than a blank entry.
            // The English title below follows the same rule.
            PrefsCounter.putStringList(
                getApplication<Application>(),
                "location",
                listOfNotNull(
                    if (selectedDistrict?.title != null &&
                        !TextUtils.isEmpty(
                            selectedDistrict.title,
                        )
                    ) {
                        selectedDistrict.title
                    } else {
                        null
                    },
                ),
            )
            PrefsCounter.putStringList(
                getApplication<Application>(),
                "location_id",
                listOf(selectedDistrict?.id.toString()),
            )
            PrefsCounter.putStringList(
                getApplication<Application>(),
                "location_english",
                listOfNotNull(
                    if (selectedDistrict?.englishTitle != null &&
                        !TextUtils.isEmpty(
                            selectedDistrict.englishTitle,
                        )
                    ) {
                        selectedDistrict.englishTitle
                    } else {
                        null
                    },
                ),
            )
            // The picture and referral code are written only when present and non-empty, so
            // earlier values survive a reply without them.
            if (it.thumbUrl != null && it.thumbUrl!!.isNotEmpty()) {
                PrefsCounter.putString(getApplication<Application>(), "profile_pic", it.thumbUrl)
            }
            if (it.referralCode != null && it.referralCode!!.isNotEmpty()) {
                PrefsCounter.putString(getApplication<Application>(), "referral_code", it.referralCode)
            }
            // The API token is stored with a "Token " prefix, so "abc" becomes "Token abc".
            PrefsCounter.putString(getApplication<Application>(), "lokal_token", "Token $apiToken")

            trackingClient.performLoginTrackingOps()
            trackingClient.resetLoginErrorMetrics()
            ForYouApplyNowInfoHandler.getInstance()
                .setEntryPoint("source_login")
        }
    }

    /**
     * Extracts the "message" field from a JSON error body and returns an empty string when the
     * body is null. When the body is not JSON or lacks the field, the exception is recorded to
     * Crashlytics and the empty string is returned.
     */
    @Suppress("SwallowedException")
    private fun getErrorMsg(errorBody: ResponseBody?): String {
        var errorMsg: String = ""
        try {
            if (errorBody != null) {
                val jsonObject = JSONObject(errorBody.string())
                errorMsg = jsonObject.getString("message")
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return errorMsg
    }

    /**
     * Acts only in the OTP flow. After the optional delay, the current form step decides between
     * requesting an OTP and submitting the typed one. A null OTP is sent as empty text, which the
     * request builder turns into -1.
     */
    fun handleLogin(delayOTP: Long = 0) {
        viewModelScope.launch(ioDispatcher) {
            delay(delayOTP)
            if (activeLoginFlow == 2) {
                when (loginUIState.value) {
                    RegistrationStep.STATE_ENTER_DETAILS -> {
                        sendOtpToUser()
                    }

                    RegistrationStep.STATE_ENTER_OTP, RegistrationStep.STATE_RESEND_OTP -> {
                        loginUser(makeLoginRequestFromServerData(otp ?: ""))
                    }

                    else -> {
                        // Do nothing
                    }
                }
            }
        }
    }

    /**
     * Requests an OTP for number. If another flow is active and OTP is next in the queue, OTP
     * becomes active first; from the default start this moves from 1 to 2 and empties the queue.
     * Progress and the resend timer are started before the helper is called.
     */
    fun sendOtpToUser() {
        if (activeLoginFlow != 2) {
            if (loginFlows.peek() == 2) {
                activeLoginFlow = loginFlows.poll()
            }
        }
        viewModelScope.launch(ioDispatcher) {
            loginAction.postValue(
                listOf(
                    ActionEvent(view = -1, actionType = "action_update_progress_bar", value = true),
                    ActionEvent(
                        view = -1,
                        actionType = "action_start_timer",
                        value = null,
                    ),
                ),
            )
            serverBasedOtpImpl.sendOtpToUser(number)
        }
    }
}
