/*
 * Holds a filter value's id and title, read by Gson and sent across screens; writeToParcel and
 * CREATOR must write and read the two fields in the same order.
 */
package lokal.feature.matrimony.datamodels.filters.create;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One value of a filter group. Parcelable for the options dialog's arguments, Serializable for the
 * filter screen's result map.
 */
public class MatrimonyFilterOption implements Parcelable, Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    public MatrimonyFilterOption(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id must be written before the title because createFromParcel reads them back in that
        // order.
        dest.writeInt(id);
        dest.writeString(title);
    }

    public static final Creator<MatrimonyFilterOption> CREATOR = new Creator<MatrimonyFilterOption>() {
        @Override
        public MatrimonyFilterOption createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so readInt takes the id before readString
            // takes the title, matching the write order.
            return new MatrimonyFilterOption(in.readInt(), in.readString());
        }

        @Override
        public MatrimonyFilterOption[] newArray(int size) {
            return new MatrimonyFilterOption[size];
        }
    };
}
