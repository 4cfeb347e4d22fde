package lokal.libraries.common.api.datamodels.banner;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One package banner of the feed carousel. The banner reply carries the campaign's end time and
 * whether it is running once for all banners; the app copies them onto each banner. A carousel page
 * gets its banner as a parcel in its arguments.
 */
public class BannerImage implements Parcelable {

    @SerializedName("id")
    private Integer id;

    @SerializedName("image_url")
    private String imageUrl;

    private Long timestamp;

    private Boolean campaignActive;

    public Integer getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Boolean isCampaignActive() {
        return campaignActive;
    }

    public void setCampaignActive(Boolean campaignActive) {
        this.campaignActive = campaignActive;
    }

    public BannerImage() {
    }

    protected BannerImage(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        imageUrl = in.readString();
        timestamp = (Long) in.readValue(Long.class.getClassLoader());
        campaignActive = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(imageUrl);
        dest.writeValue(timestamp);
        dest.writeValue(campaignActive);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BannerImage> CREATOR = new Creator<BannerImage>() {
        @Override
        public BannerImage createFromParcel(Parcel in) {
            return new BannerImage(in);
        }

        @Override
        public BannerImage[] newArray(int size) {
            return new BannerImage[size];
        }
    };
}
