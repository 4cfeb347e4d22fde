package lokal.libraries.common.api.datamodels.ads;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lokal.libraries.common.api.datamodels.interfaces.AdListable;

/**
 * An ad placed in the feed (list type 1007): its creatives and where a tap leads, customLink read
 * by linkType (1 a web page, 2 an app link, 3 an intent action, 4 a phone number).
 */
public class Ad implements AdListable {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("type")
    private int type;

    @SerializedName("custom_link")
    private String customLink;

    @SerializedName("link_type")
    private int linkType;

    @SerializedName("creatives")
    private List<Creative> creatives;

    @SerializedName("created_on")
    private String createdOn;

    @SerializedName("updated_on")
    private String updatedOn;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title == null ? "" : title;
    }

    // Ads are their own kind of list object; profiles are 1 and form options 0.
    @Override
    public int getObjectType() {
        return 2;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getUpdatedOn() {
        return updatedOn == null ? "" : updatedOn;
    }

    @Override
    public String getCreatedOn() {
        return createdOn == null ? "" : createdOn;
    }

    public String getCustomLink() {
        return customLink;
    }

    public int getLinkType() {
        return linkType;
    }

    public List<Creative> getCreatives() {
        return creatives;
    }
}
