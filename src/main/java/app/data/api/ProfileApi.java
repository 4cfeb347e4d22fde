/*
 * Retrofit endpoints for the profile form and for creating, unlocking, reading and updating
 * profiles. Each returns an Observable of a Retrofit Response, so the caller reads the HTTP status
 * itself. There are two update routes: one sends a full MatrimonyProfileDataContainer, and the
 * other sends only a map of fields.
 */
package app.data.api;

import io.reactivex.Observable;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;
import java.util.Map;

import lokal.feature.matrimony.datamodels.profile.MatrimonyStatus;
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile;
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormData;
import lokal.feature.matrimony.datamodels.profilecreation.profile.MatrimonyProfileDataContainer;

import body.DeleteProfileResponse;

/**
 * Most calls return a Observable wrapping an Response; path placeholders must match the
 * PathParam names.
 */
public interface ProfileApi {

    @GET("api/v1/profile-form/")
    Observable<Response<MatrimonyFormData>> getProfileForm(
            @Query("page_no") String pageNo,
            @Query("location_id") String locationId
    );

    /**
     * The container is serialized as the body, and the reply body is read as a single Integer.
     */
    @POST("matrimony/profiles/")
    Observable<Response<Integer>> createProfile(
            @Body MatrimonyProfileDataContainer profileData
    );

    /**
     * This is a GET with the sender id in the path. A null sender id makes Retrofit throw, while a
     * null profile or package id is left out of the query.
     */
    @GET("api/v1/profiles/{sender_profile_id}/unlock/")
    Observable<Response<MatrimonyStatus>> unlockProfile(
            @Path("sender_profile_id") String id,
            @Query("profile_id") String profileId,
            @Query("package_id") String packageId
    );

    @PUT("matrimony/profiles/{profile_id}/")
    Observable<Response<DeleteProfileResponse>> updateProfile(
            @Path("profile_id") int profileId,
            @Body MatrimonyProfileDataContainer profileData
    );

    @GET("api/v1/profiles/get_profile/")
    Observable<Response<List<MatrimonySelfProfile>>> getSelfProfile(@Query("user_id") String userId);

    /**
     * Only the keys in the map are sent. This route uses the api/v1 prefix, unlike the matrimony
     * prefix used by updateProfile.
     */
    @PUT("api/v1/profiles/{profile_id}/")
    Observable<Response<DeleteProfileResponse>> updateProfileFields(
            @Path("profile_id") int profileId,
            @Body Map<String, Object> requestBody
    );
}
