/*
 * Retrofit endpoints for matrimony profile actions that return Call objects, which the caller runs
 * or enqueues itself. Each method here except uploadProfileDocuments takes the Authorization value
 * as its first argument, and that one takes it as its first argument too, so every caller must
 * supply the header on each call.
 */
package app.data.api;

import retrofit2.http.Header;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

import retrofit2.Call;

import lokal.feature.matrimony.datamodels.profile.userprofile.MatrimonySelectedPackageDetails;
import lokal.libraries.common.api.datamodels.submission.Attachment;

import body.DeleteProfileResponse;
import okhttp3.RequestBody;

public interface MatrimonyProfileService {
    /**
     * Every value, including the user id and timestamp, travels as a query parameter on a POST
     * that has no request body.
     */
    @POST("ads/ads/{ad_id}/click/")
    Call<DeleteProfileResponse> clickAd(
            @Header("Authorization") String auth,
            @Path("ad_id") int adId,
            @Query("location_id") String locationId,
            @Query("placement_type") int placementType,
            @Query("user_id") String userId,
            @Query("timestamp") String timestamp
    );

    /**
     * Returns the package chosen for the given profile, with the profile id placed in the path.
     */
    @GET("matrimony/profiles/{profile_id}/get_package/")
    Call<MatrimonySelectedPackageDetails> getPackage(
            @Header("Authorization") String auth,
            @Path("profile_id") int profileId
    );

    /**
     * The privacy id and level are ints, so both query parameters are always sent.
     */
    @POST("matrimony/profiles/{profile_id}/set_privacy/")
    Call<DeleteProfileResponse> setPrivacy(
            @Header("Authorization") String auth,
            @Path("profile_id") int profileId,
            @Query("privacy_id") int privacyId,
            @Query("privacy_level") int privacyLevel
    );

    /**
     * Sent as multipart; profile_id must already be wrapped as a RequestBody.
     */
    @Multipart
    @POST("api/v1/profile-documents/")
    Call<List<Attachment>> uploadProfileDocuments(
            @Header("Authorization") String header,
            @Part("profile_id") RequestBody profileId,
            @Part("documents") String[] documents
    );
}
