/*
 * Fetches the submission attachments for a lokal id and reports the outcome through a
 * LoadResultCallback. The API objects come from MatrimonyApiProvider, reached through
 * EntryPointAccessors on each call. getInstance lazily builds one shared repository around the
 * application context.
 */
package app.matrimony.network

import dagger.hilt.android.EntryPointAccessors
import android.content.Context
import android.text.TextUtils
import app.data.api.AttachmentApi
import app.data.api.MatrimonyProfileService
import core.AppContextHolder
import di.MatrimonyApiProvider
import result.LoadResultCallback
import retrofit2.Call
import retrofit2.Response
import lokal.libraries.common.api.datamodels.submission.Attachment
import java.io.IOException

class AttachmentRepository(@JvmField val context: Context) {

    fun getAttachmentsState(): MatrimonyProfileService {
        return (EntryPointAccessors.fromApplication(this.context, AttachmentComponentProvider::class.java))
                .getAppComponent().showOnboardingService.value
    }

    fun fetchAttachments(lokalId: Int, listener: LoadResultCallback<List<Attachment>>) {
        val profileApiService: AttachmentApi = (EntryPointAccessors.fromApplication(this.context, AttachmentComponentProvider::class.java))
                .getAppComponent().attachmentApi.value

        val call: Call<List<Attachment>> = profileApiService.getAttachments(lokalId)

        var errorText: String? = null
        try {
            // execute() runs the request on the calling thread, so fetchAttachments has to be
            // called off the main thread, and the listener runs on that same thread.
            val response: Response<List<Attachment>> = call.execute()
            // A successful response with a null body does not count as success here and falls
            // through to the error branches.
            if (response.raw().isSuccessful && response.body() != null) {
                listener.onSuccess(response.body()!!)
            // An error body can be read once only, so it is read here and reused.
            } else if (response.errorBody()?.string().also { errorText = it } != null &&
                    !TextUtils.isEmpty(errorText)) {
                listener.onError(errorText)
            } else {
                // Used when the error body is missing or empty.
                listener.onError("error")
            }
        } catch (e: IOException) {
            // Only IOException is caught; any other exception leaves this method.
            listener.onFailure(e.message)
        }
    }

    interface AttachmentComponentProvider {
        fun getAppComponent(): MatrimonyApiProvider
    }

    companion object {
        @JvmField
        var instance: AttachmentRepository? = null

        @Deprecated("")
        @JvmStatic
        fun getInstance(): AttachmentRepository {
            // Checked again inside the lock so that threads racing here build a single instance; a
            // null application at this point makes the !! below throw.
            if (instance == null) {
                synchronized(AttachmentRepository::class.java) {
                    if (instance == null) {
                        val application = AppContextHolder.application
                        instance = AttachmentRepository(AppContextHolder.application!!)
                    }
                }
            }
            return instance!!
        }
    }
}
