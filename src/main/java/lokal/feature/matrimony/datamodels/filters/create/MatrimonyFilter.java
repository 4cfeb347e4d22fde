package lokal.feature.matrimony.datamodels.filters.create;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lokal.libraries.common.api.datamodels.interfaces.AdListable;

/**
 * One row of a filter group's option list: a checkbox (type 4) or a dropdown (type 3) with the
 * options it offers. Two filters are the same row when their id and key match, so a chosen copy
 * stands for the row it came from.
 */
public class MatrimonyFilter implements AdListable {

    @SerializedName("id")
    private int id;

    @SerializedName("key")
    private String key;

    @SerializedName("title")
    private String title;

    @SerializedName("type")
    private int type;

    @SerializedName("options")
    private List<MatrimonyFilterOption> options;

    // Screen state, not sent or received.
    public transient boolean isActive = true;
    public transient boolean isChecked;
    public transient boolean selected;
    public transient int position;
    public transient int previousIndex = -1;
    public transient int selectedOptionId = -1;
    public transient String selectedOptionTitle;

    // Gson builds through this constructor, so the defaults above apply to what it reads.
    public MatrimonyFilter() {
    }

    public MatrimonyFilter(MatrimonyFilter other) {
        this.id = other.id;
        this.key = other.key;
        this.title = other.title;
        this.type = other.type;
        this.options = other.options == null ? null : new ArrayList<>(other.options);
        this.isActive = other.isActive;
        this.isChecked = other.isChecked;
        this.selected = other.selected;
        this.position = other.position;
        this.previousIndex = other.previousIndex;
        this.selectedOptionId = other.selectedOptionId;
        this.selectedOptionTitle = other.selectedOptionTitle;
    }

    public String key() {
        return key;
    }

    public String getKey() {
        return key;
    }

    public List<MatrimonyFilterOption> options() {
        if (options == null) {
            options = new ArrayList<>();
        }
        return options;
    }

    public void setOptions(List<MatrimonyFilterOption> options) {
        this.options = options;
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
        return type;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getUpdatedOn() {
        return "";
    }

    @Override
    public String getCreatedOn() {
        return "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MatrimonyFilter)) return false;
        MatrimonyFilter other = (MatrimonyFilter) o;
        return id == other.id && Objects.equals(key, other.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, key);
    }
}
