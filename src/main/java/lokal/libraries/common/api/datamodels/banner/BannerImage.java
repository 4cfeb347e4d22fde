package lokal.libraries.common.api.datamodels.banner;

import com.google.gson.annotations.SerializedName;

/**
 * One package banner of the feed carousel. The banner reply carries the campaign's end time and
 * whether it is running once for all banners; the app copies them onto each banner.
 */
public class BannerImage {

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
}
