package lokal.feature.matrimony.datamodels.filters.create;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One filter group (religion, qualification...): its key, title, kind (checkbox or dropdown) and options. */
public class MatrimonyFilterGroup {

    @SerializedName("id")
    private int id;

    @SerializedName("key")
    private String key;

    @SerializedName("title")
    private String title;

    @SerializedName("type")
    private String filterType;

    @SerializedName("options")
    private List<MatrimonyFilterOption> options;

    public String key() {
        return key;
    }
}
