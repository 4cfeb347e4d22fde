package lokal.feature.matrimony.datamodels.filters.create;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import lokal.libraries.common.api.datamodels.interfaces.AdListable;
import multimaps.FilterMap;

/**
 * One filter group (religion, qualification, age...): its key, title, kind (type 3 is a min/max
 * range), whether a free user may use it, and the filters chosen in it. A group with a parent lists
 * the filters stored under its parent's chosen filter ids; choosing again in a group with locked
 * ids clears the chosen filters of those groups.
 */
public class MatrimonyFilterGroup implements AdListable {

    @SerializedName("id")
    private int id;

    @SerializedName("key")
    private String key;

    @SerializedName("title")
    private String title;

    @SerializedName("type")
    private int filterType;

    @SerializedName("parent_id")
    private int parentId = -1;

    @SerializedName("locked_ids")
    private List<Integer> lockedIds;

    // Premium groups come as false; a free user sees the blocker on them.
    @SerializedName("is_accessible")
    private boolean accessible;

    @SerializedName("options")
    private List<MatrimonyFilterOption> options;

    // Screen state: the chosen filters by key, how many there are, and whether the row is open.
    public transient FilterMap<String, MatrimonyFilter> filterMap;
    public transient int selectedCount;
    public transient boolean isChecked;

    // Gson builds through this constructor, so the defaults above apply to what it reads.
    public MatrimonyFilterGroup() {
    }

    public MatrimonyFilterGroup(MatrimonyFilterGroup other) {
        this.id = other.id;
        this.key = other.key;
        this.title = other.title;
        this.filterType = other.filterType;
        this.parentId = other.parentId;
        this.lockedIds = other.lockedIds;
        this.accessible = other.accessible;
        this.options = other.options;
        filterMap().addAllFrom(other.filterMap());
        this.selectedCount = other.selectedCount;
        this.isChecked = other.isChecked;
    }

    public String key() {
        return key;
    }

    public int type() {
        return filterType;
    }

    public int parentId() {
        return parentId;
    }

    public List<Integer> lockedIds() {
        if (lockedIds == null) {
            lockedIds = new ArrayList<>();
        }
        return lockedIds;
    }

    public boolean isAccessible() {
        return accessible;
    }

    public FilterMap<String, MatrimonyFilter> filterMap() {
        if (filterMap == null) {
            filterMap = new FilterMap<>();
        }
        return filterMap;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title == null ? "" : title;
    }

    @Override
    public int getObjectType() {
        return 0;
    }

    // Every group is a row of view type 0 in the group list.
    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getUpdatedOn() {
        return "";
    }

    @Override
    public String getCreatedOn() {
        return "";
    }
}
