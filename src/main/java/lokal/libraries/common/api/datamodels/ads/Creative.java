package lokal.libraries.common.api.datamodels.ads;

import com.google.gson.annotations.SerializedName;

/**
 * One picture of an ad or classified: its image and its kind (the feed reports the first
 * creative's type as the banner type).
 */
public class Creative {

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("type")
    private int type;

    public String getImageUrl() {
        return imageUrl;
    }

    public int getType() {
        return type;
    }
}
