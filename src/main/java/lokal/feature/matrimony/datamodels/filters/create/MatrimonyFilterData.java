package lokal.feature.matrimony.datamodels.filters.create;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The feed filters the server offers (api/v1/content-fields/profile-filters/): its groups, and the
 * rows of each group's option list under the group key (or, for a dependent group, under the id of
 * the parent filter they belong to).
 */
public class MatrimonyFilterData implements Cloneable {

    @SerializedName("groups")
    private List<MatrimonyFilterGroup> groups;

    @SerializedName("filters")
    private Map<String, List<MatrimonyFilter>> filters;

    public List<MatrimonyFilterGroup> getGroups() {
        return groups;
    }

    public List<MatrimonyFilterGroup> filterGroups() {
        if (groups == null) {
            groups = new ArrayList<>();
        }
        return groups;
    }

    public Map<String, List<MatrimonyFilter>> filtersByKey() {
        if (filters == null) {
            filters = new HashMap<>();
        }
        return filters;
    }

    public void setGroups(List<MatrimonyFilterGroup> groups) {
        this.groups = groups;
    }

    public void setFiltersByKey(Map<String, List<MatrimonyFilter>> filters) {
        this.filters = filters;
    }

    @Override
    public MatrimonyFilterData clone() throws CloneNotSupportedException {
        return (MatrimonyFilterData) super.clone();
    }
}
