package lokal.feature.matrimony.datamodels.filters.create;

import com.google.gson.annotations.SerializedName;

/** One value of a filter group. */
public class MatrimonyFilterOption {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;
}
