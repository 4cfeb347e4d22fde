package app.data.api;

import request.HttpGet;
import request.QueryParam;

import java.util.List;

import http.ApiCall;

import lokal.libraries.common.api.datamodels.submission.Attachment;

/**
 * Fetches the attachments of one submission.
 */
public interface AttachmentApi {

    @HttpGet("attachments/")
    ApiCall<List<Attachment>> getAttachments(@QueryParam("submission_id") int submissionId);
}
