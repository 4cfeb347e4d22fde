package app.data.api;

import request.HeaderParam;
import request.HttpGet;
import request.HttpPost;
import request.MultipartForm;
import request.PartParam;
import request.PathParam;
import request.QueryParam;

import java.util.List;

import http.ApiCall;

import lokal.feature.matrimony.datamodels.profile.userprofile.MatrimonySelectedPackageDetails;
import lokal.libraries.common.api.datamodels.submission.Attachment;

import body.DeleteProfileResponse;
import body.FormPart;

public interface MatrimonyProfileService {
    /**
     * The {ad_id} placeholder is filled from adId; every other value goes into the query string.
     */
    @HttpPost("ads/ads/{ad_id}/click/")
    ApiCall<DeleteProfileResponse> clickAd(
            @HeaderParam("Authorization") String auth,
            @PathParam("ad_id") int adId,
            @QueryParam("location_id") String locationId,
            @QueryParam("placement_type") int placementType,
            @QueryParam("user_id") String userId,
            @QueryParam("timestamp") String timestamp
    );

    /**
     * Returns the package details for the profile named in the path.
     */
    @HttpGet("matrimony/profiles/{profile_id}/get_package/")
    ApiCall<MatrimonySelectedPackageDetails> getPackage(
            @HeaderParam("Authorization") String auth,
            @PathParam("profile_id") int profileId
    );

    /**
     * Both privacy values go in as query parameters, not as a request body.
     */
    @HttpPost("matrimony/profiles/{profile_id}/set_privacy/")
    ApiCall<DeleteProfileResponse> setPrivacy(
            @HeaderParam("Authorization") String auth,
            @PathParam("profile_id") int profileId,
            @QueryParam("privacy_id") int privacyId,
            @QueryParam("privacy_level") int privacyLevel
    );

    /**
     * Sent as multipart; profile_id must already be wrapped as a FormPart.
     */
    @MultipartForm
    @HttpPost("api/v1/profile-documents/")
    ApiCall<List<Attachment>> uploadProfileDocuments(
            @HeaderParam("Authorization") String header,
            @PartParam("profile_id") FormPart profileId,
            @PartParam("documents") String[] documents
    );
}
