/*
 * Loads, unlocks and updates the user's own matrimony profiles through ProfileApi, which is looked
 * up with EntryPointAccessors on each request. Every request subscribes on the io scheduler and
 * observes on the main thread. The generic subscribe() maps HTTP success to onSuccess, other
 * replies to onError and transport errors to onFailure, and adds its subscription to disposables
 * so that dispose() can cancel it. ObservableCallAdapterFactory is a separate Retrofit helper that
 * makes adapted Observables emit on a chosen scheduler.
 */
package app.matrimony.network

import dagger.hilt.android.EntryPointAccessors
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.data.api.ProfileApi
import app.matrimony.util.MatrimonyUtils
import result.LoadResultCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import di.MatrimonyApiProvider
import lokal.feature.matrimony.datamodels.profile.MatrimonyStatus
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.datamodels.profilecreation.profile.MatrimonyProfileDataContainer
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.api.datamodels.matrimony.ProfileData
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Response
import retrofit2.Retrofit

/**
 * context is nullable, but getProfileService, and therefore every request, needs it to be
 * non-null.
 */
class SelfProfileRepository(val context: Context?, @JvmField val disposables: CompositeDisposable?) {

    interface ProfileComponentProvider {
        fun getAppComponent(): MatrimonyApiProvider
    }

    /** Call adapter that observes every returned observable on the given scheduler. */
    class ObservableCallAdapterFactory(scheduler: Scheduler) : CallAdapter.Factory() {
        @JvmField
        val scheduler: Scheduler = scheduler

        /**
         * Returns null for any return type whose raw type is not Observable, leaving those types to
         * the other adapter factories.
         */
        override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            if (getRawType(returnType) !== Observable::class.java) {
                return null
            }
            // nextCallAdapter skips this factory and asks the ones after it, so the Observable
            // itself is still built by another adapter; Retrofit throws if none can handle the
            // type.
            val delegate = retrofit.nextCallAdapter(this, returnType, annotations) as CallAdapter<Any, Any>
            return object : CallAdapter<Any, Any> {
                // Delegating the response type keeps body conversion exactly as the wrapped
                // adapter would do it.
                override fun responseType(): Type {
                    return delegate.responseType()
                }

                override fun adapt(call: Call<Any>): Any {
                    val invokeObservable = delegate.adapt(call) as Observable<*>
                    return invokeObservable.observeOn(scheduler)
                }
            }
        }
    }

    fun dispose() {
        val dispsables = this.disposables
        if (dispsables != null) {
            // A disposed CompositeDisposable disposes anything added later at once, so
            // subscriptions started after this call are cancelled immediately.
            dispsables.dispose()
        }
    }

    fun <T> subscribe(observable: Observable<Response<T>>, listener: LoadResultCallback<T>) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Response<T>> {
            override fun onSubscribe(d: Disposable) {
                // disposables must be non-null whenever subscribe() is used; the !! throws
                // otherwise.
                this@SelfProfileRepository.disposables!!.add(d)
            }

            override fun onComplete() {
            }

            override fun onError(throwable: Throwable) {
                listener.onFailure(throwable.message)
            }

            override fun onNext(apiResponse: Response<T>) {
                if (apiResponse.raw().isSuccessful) {
                    // The body is handed over as is, so a successful response with no body reaches
                    // onSuccess as null.
                    listener.onSuccess(apiResponse.body() as T)
                } else {
                    // raw().message is the HTTP status message of the reply.
                    listener.onError(apiResponse.raw().message)
                }
            }
        })
    }

    fun loadSelfProfiles(listener: LoadResultCallback<List<MatrimonySelfProfile>>) {
        val context2 = this.context
        var prefs: SharedPreferences? = null
        // A null context is only logged to Crashlytics here and leaves prefs null.
        if (context2 == null) {
            FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
        } else {
            prefs = PreferenceManager.getDefaultSharedPreferences(context2)
        }
        subscribe(
                getProfileService().getSelfProfile(prefs?.getString("lokal_id", null)),
                listener)
    }

    /**
     * context!! throws when the repository has no context, so this method and every request method
     * need one.
     */
    fun getProfileService(): ProfileApi {
        return (EntryPointAccessors.fromApplication(this.context!!, ProfileComponentProvider::class.java) as
                ProfileComponentProvider).getAppComponent().profileService.value
    }

    /**
     * unlockProfile receives the self profile's id first, then the other profile's id, then the
     * self profile's userId; PaymentRequiredSubscriber handles the result.
     */
    fun fetchProfileStatus(profileIdMe: MatrimonyProfile, profileIdYou: MatrimonySelfProfile,
                   listener: LoadResultCallback<MatrimonyStatus>) {
        val onProfileResult = getProfileService()
                .unlockProfile(profileIdYou.id.toString(),
                        profileIdMe.id.toString(), profileIdYou.userId.toString())
        val observable = onProfileResult.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val callback = PaymentRequiredSubscriber(this, listener)
        observable.subscribe(callback)
    }

    fun saveProfile(profileId: Int, profileData: ProfileData,
            bloodGroupId: Int, mmreligion: Int, isDisabled: Boolean, callback: LoadResultCallback<String>) {
        val religion = Integer.toString(mmreligion)
        // isDisabled true sends "1" and "True", and false sends "0" and "False"; religion is sent
        // as its decimal string, so 12 becomes "12".
        val disabilityStatus = if (isDisabled) Integer.toString(1) else Integer.toString(0)
        val disabilityTitle = if (isDisabled) "True" else "False"

        val container = MatrimonyProfileDataContainer(profileData,
                MatrimonyUtils.getLocationId(this.context),
                bloodGroupId, religion, disabilityTitle, disabilityStatus)

        val profileResult = getProfileService().updateProfile(profileId, container)

        val processingResult = profileResult.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        processingResult.subscribe(ResultSubscriber(this, callback))
    }
}
