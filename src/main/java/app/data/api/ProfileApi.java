package app.data.api;

import reactive.ReactiveSource;

import http.ApiResponse;

import request.BodyParam;
import request.HttpGet;
import request.HttpPost;
import request.HttpUpdate;
import request.PathParam;
import request.QueryParam;

import java.util.List;
import java.util.Map;

import lokal.feature.matrimony.datamodels.profile.MatrimonyStatus;
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile;
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormData;
import lokal.feature.matrimony.datamodels.profilecreation.profile.MatrimonyProfileDataContainer;

import body.DeleteProfileResponse;

/**
 * Most calls return a ReactiveSource wrapping an ApiResponse; path placeholders must match the
 * PathParam names.
 */
public interface ProfileApi {

    /**
     * The page number is sent as a string query value.
     */
    @HttpGet("api/v1/profile-form/")
    ReactiveSource<ApiResponse<MatrimonyFormData>> getProfileForm(
            @QueryParam("page_no") String pageNo,
            @QueryParam("location_id") String locationId
    );

    /**
     * The response body is an Integer.
     */
    @HttpPost("matrimony/profiles/")
    ReactiveSource<ApiResponse<Integer>> createProfile(
            @BodyParam MatrimonyProfileDataContainer profileData
    );

    /**
     * The sender id goes in the path; the target profile and package go in the query.
     */
    @HttpGet("api/v1/profiles/{sender_profile_id}/unlock/")
    ReactiveSource<ApiResponse<MatrimonyStatus>> unlockProfile(
            @PathParam("sender_profile_id") String id,
            @QueryParam("profile_id") String profileId,
            @QueryParam("package_id") String packageId
    );

    /**
     * Sends the whole profile container.
     */
    @HttpUpdate("matrimony/profiles/{profile_id}/")
    ReactiveSource<ApiResponse<DeleteProfileResponse>> updateProfile(
            @PathParam("profile_id") int profileId,
            @BodyParam MatrimonyProfileDataContainer profileData
    );

    /**
     * Returns a list even though a single user id is queried.
     */
    @HttpGet("api/v1/profiles/get_profile/")
    ReactiveSource<ApiResponse<List<MatrimonySelfProfile>>> getSelfProfile(@QueryParam("user_id") String userId);

    /**
     * Sends only the given keys, as a map, unlike updateProfile which sends the whole container.
     */
    @HttpUpdate("api/v1/profiles/{profile_id}/")
    ReactiveSource<ApiResponse<DeleteProfileResponse>> updateProfileFields(
            @PathParam("profile_id") int profileId,
            @BodyParam Map<String, Object> requestBody
    );
}
