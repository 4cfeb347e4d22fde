package lokal.feature.matrimony.datamodels.filters.send;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilterOption;

/**
 * A filter group as the filter screen returns it: the group's id, key and kind with the options the
 * user chose (for a range, its lower and upper end).
 */
public class MatrimonySelectedFilterGroup implements Serializable {

    @SerializedName("id")
    private final int id;

    @SerializedName("key")
    private final String key;

    @SerializedName("type")
    private final int type;

    @SerializedName("title")
    public String title;

    @SerializedName("options")
    private List<MatrimonyFilterOption> options;

    public MatrimonySelectedFilterGroup(int id, String key, int type) {
        this.id = id;
        this.key = key;
        this.type = type;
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
}
