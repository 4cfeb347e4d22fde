package app.matrimony.network

import B6.d_2
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.data.api.ProfileApi
import app.matrimony.support.ContactUtils
import app.matrimony.util.MatrimonyUtils
import callbacks.LoadResultCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import di.MatrimonyApiProvider
import lokal.feature.matrimony.datamodels.profile.MatrimonyStatus
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.datamodels.profilecreation.profile.MatrimonyProfileDataContainer
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.api.datamodels.matrimony.ProfileData
import java.lang.reflect.Type

class SelfProfileRepository(val context: Context?, val disposables: Ob.a_2?) {

    interface ProfileComponentProvider {
        fun getAppComponent(): MatrimonyApiProvider
    }

    /** Call adapter that observes every returned observable on the given scheduler. */
    class ObservableCallAdapterFactory(scheduler: Nb.b_2) : Ug.c_2.a_2() {
        @JvmField
        val scheduler: Mb.k_2 = scheduler

        /**
         * Returns null for any return type whose raw type is not Mb.h_2, leaving those types to
         * the other adapter factories.
         */
        override fun a(returnType: Type, annotations: Array<Annotation>, retrofit: Ug.z_2): Ug.c_2<*, *>? {
            if (Ug.D_2.e(returnType) !== Mb.h_2::class.java) {
                return null
            }
            // Delegates to the next adapter for the same type and only adds the scheduler step, so
            // the response type stays unchanged.
            val delegate = retrofit.c(this, returnType, annotations) as Ug.c_2<Any, Any>
            return object : Ug.c_2<Any, Any> {
                override fun a(): Type {
                    return delegate.a()
                }

                override fun b(call: Ug.q_2<Any>): Any {
                    val invokeObservable = delegate.b(call) as Mb.h_2<*>
                    return invokeObservable.a(scheduler)
                }
            }
        }
    }

    fun dispose() {
        val dispsables = this.disposables
        if (dispsables != null) {
            dispsables.dispose()
        }
    }

    /**
     * A success response goes to onSuccess with its body, which may be null. A non-success
     * response goes to onError with response.a.d. A stream error goes to onFailure with its
     * message.
     */
    fun <T> subscribe(observable: Mb.h_2<Ug.y_2<T>>, listener: LoadResultCallback<T>) {
        observable.d(ec.a_2.b).a(Nb.a_2.a()).b(object : Mb.j<Ug.y_2<T>> {
            override fun onSubscribe(d: Ob.b_2) {
                // This needs a non-null disposables; a repository built with null throws here on
                // every subscribe.
                this@SelfProfileRepository.disposables!!.b(d)
            }

            override fun onComplete() {
            }

            override fun onError(throwable: Throwable) {
                listener.onFailure(throwable.message)
            }

            override fun onNext(apiResponse: Ug.y_2<T>) {
                if (apiResponse.a.d()) {
                    listener.onSuccess(apiResponse.b)
                } else {
                    listener.onError(apiResponse.a.d)
                }
            }
        })
    }

    /**
     * A null context does not stop the request. It is logged, and the request goes out with a null
     * lokal_id.
     */
    fun loadSelfProfiles(listener: LoadResultCallback<List<MatrimonySelfProfile>>) {
        val context2 = this.context
        var prefs: SharedPreferences? = null
        if (context2 == null) {
            FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
        } else {
            prefs = PreferenceManager.getDefaultSharedPreferences(context2)
        }
        subscribe(
                getProfileService().getSelfProfile(prefs?.getString("lokal_id", null)),
                listener)
    }

    fun getProfileService(): ProfileApi {
        return (d_2.k(this.context, ProfileComponentProvider::class.java) as
                ProfileComponentProvider).getAppComponent().profileService.value
    }

    /**
     * Argument order differs from the parameter order: profileIdYou.id, then profileIdMe.id, then
     * profileIdYou.userId, all as strings.
     */
    fun fetchProfileStatus(profileIdMe: MatrimonyProfile, profileIdYou: MatrimonySelfProfile,
                   listener: LoadResultCallback<MatrimonyStatus>) {
        val onProfileResult = getProfileService()
                .unlockProfile(profileIdYou.id.toString(),
                        profileIdMe.id.toString(), profileIdYou.userId.toString())
        val observable = onProfileResult.d(ec.a_2.b).a(Nb.a_2.a())
        val callback = PaymentRequiredSubscriber(this, listener)
        observable.b(callback)
    }

    /**
     * Disability is sent twice, as "1"/"0" and as "True"/"False". Religion goes as a decimal
     * string, so 12 becomes "12".
     */
    fun saveProfile(profileId: Int, profileData: ProfileData,
            bloodGroupId: Int, mmreligion: Int, isDisabled: Boolean, callback: LoadResultCallback<String>) {
        val religion = Integer.toString(mmreligion)
        val disabilityStatus = if (isDisabled) Integer.toString(1) else Integer.toString(0)
        val disabilityTitle = if (isDisabled) "True" else "False"
        val contactOption = ContactUtils.enabled

        val container = MatrimonyProfileDataContainer(profileData,
                MatrimonyUtils.getLocationId(this.context),
                bloodGroupId, religion, disabilityTitle, disabilityStatus)

        val profileResult = getProfileService().updateProfile(profileId, container)

        val processingResult = profileResult.d(ec.a_2.b).a(Nb.a_2.a())
        processingResult.b(ResultSubscriber(this, callback))
    }
}
