/*
 * Builds a DataMunchAction from a post id, post type, event type and the current time, then hands
 * it to the request handler with the use case. Both the success and error results are ignored.
 * Null or -1 ids are logged to Crashlytics under the caller's tag, and nothing is sent.
 */
package app.feed.tracking

import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.Firebase
import datamunch.DataMunchUseCase
import lokal.feature.matrimony.datamodels.datamunch.DataMunchAction
import lokal.feature.matrimony.datamodels.datamunch.DataMunchEventType
import actions.ActionHandler as RequestHandler

/** Callers reach it as DataMunchLogger.logDataMunchEvent. */
object DataMunchLogger {
    fun logDataMunchEvent(
        requestHandler: RequestHandler,
        dataMunchUseCase: DataMunchUseCase,
        tag: String,
        postId: Int?,
        postType: Int?,
        type: DataMunchEventType
    ) {
        val ids = arrayOf(postId, postType)
        // The return exits logDataMunchEvent itself, not just the lambda, because forEach is
        // inline.
        ids.forEach { id ->
            if (id == null || id == -1) {
                Firebase.crashlytics.log("$tag logDataMunchEvent - input null")
                return
            }
        }
        val idList = ids.filterNotNull()
        // Both ids passed the check, so the filtered list holds exactly two entries, in order.
        val postIdNotNull = idList[0]
        val postTypeNotNull = idList[1]
        val dataMunchAction = DataMunchAction(
            postId = postIdNotNull,
            eventType = type.value,
            eventTime = System.currentTimeMillis(),
            postType = postTypeNotNull
        )
        requestHandler.execute(
            useCase = dataMunchUseCase,
            input = dataMunchAction,
            onSuccess = { _: Any? -> },
            onError = { }
        )
    }
}
