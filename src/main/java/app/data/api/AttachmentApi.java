/*
 * Declares a Retrofit call that fetches one submission's attachments, sending its id as the
 * submission_id query parameter.
 */
package app.data.api;

import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.List;

import retrofit2.Call;

import lokal.libraries.common.api.datamodels.submission.Attachment;

public interface AttachmentApi {

    @GET("attachments/")
    Call<List<Attachment>> getAttachments(@Query("submission_id") int submissionId);
}
