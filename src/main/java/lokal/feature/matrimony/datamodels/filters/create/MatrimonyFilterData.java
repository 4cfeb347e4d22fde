package lokal.feature.matrimony.datamodels.filters.create;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The feed filters the server offers (api/v1/content-fields/profile-filters/): its groups, each with
 * the options the user can pick.
 */
public class MatrimonyFilterData {

    @SerializedName("groups")
    private List<MatrimonyFilterGroup> groups;

    public List<MatrimonyFilterGroup> getGroups() {
        return groups;
    }
}
