package support

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import faq.FeedbackRequest
import java.io.File

/**
 * Builds the body of a help query: the feedback's fields (none when there is no feedback) and
 * the names of the files attached to it, which the upload service sends afterwards.
 */
class CampaignLogMessageBuilder(
    private val filePaths: List<String>,
    private val feedbackRequest: FeedbackRequest?,
) {
    fun build(): JsonObject {
        val body = feedbackRequest?.let { Gson().toJsonTree(it).asJsonObject } ?: JsonObject()
        val attachments = JsonArray()
        filePaths.forEach { attachments.add(File(it).name) }
        body.add("attachments", attachments)
        return body
    }
}
