package app.matrimony.network

import B6.d_2
import Ug.b_2
import Ug.y_2
import android.content.Context
import android.text.TextUtils
import app.data.api.AttachmentApi
import app.data.api.MatrimonyProfileService
import core.AppContextHolder
import di.MatrimonyApiProvider
import lokal.feature.matrimony.services.AttachmentsCallback
import lokal.libraries.common.api.datamodels.submission.Attachment
import java.io.IOException

class AttachmentRepository(val context: Context) {

    fun getAttachmentsState(): MatrimonyProfileService {
        return (d_2.k(this.context, AttachmentComponentProvider::class.java) as AttachmentComponentProvider)
                .getAppComponent().showOnboardingService.value
    }

    /**
     * Reports through exactly one listener method. Only IOException from call.k() is caught; any
     * other exception reaches the caller.
     */
    fun fetchAttachments(lokalId: Int, listener: AttachmentsCallback) {
        val profileApiService: AttachmentApi = (d_2.k(this.context, AttachmentComponentProvider::class.java) as AttachmentComponentProvider)
                .getAppComponent().attachmentApi.value

        val call: b_2<List<Attachment>> = profileApiService.getAttachments(lokalId)

        try {
            val response: y_2<List<Attachment>> = call.k()
            // Success needs both response.a.d() and a non-null body. A successful response with a
            // null body falls through to the error branches.
            if (response.a.d() && response.b != null) {
                listener.onSuccess(response.b)
            } else if (response.c != null &&
                    !TextUtils.isEmpty(response.c.f())) {
                listener.onError(response.c.f())
            } else {
                listener.onError("error")
            }
        } catch (e: IOException) {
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
            // The second check inside the lock stops two threads that passed the first check from
            // both creating an instance.
            if (instance == null) {
                synchronized(AttachmentRepository::class.java) {
                    if (instance == null) {
                        val application = AppContextHolder.application
                        instance = AttachmentRepository(AppContextHolder.application)
                    }
                }
            }
            return instance!!
        }
    }
}
