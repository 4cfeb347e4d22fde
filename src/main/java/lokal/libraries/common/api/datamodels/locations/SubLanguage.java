package lokal.libraries.common.api.datamodels.locations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One language the app can be shown in, as the language-config API lists it: its name (in that
 * language), its locale code and the pictures for its selected and unselected cell. selected is
 * the screen's own state and is also read from the reply.
 */
public class SubLanguage implements Parcelable {

    @SerializedName("name")
    private String name;

    @SerializedName("locale")
    private String locale;

    @SerializedName("selected_image")
    private String selectedImage;

    @SerializedName("unselected_image")
    private String unSelectedImage;

    @SerializedName("is_selected")
    private boolean selected;

    public SubLanguage(String name, String locale, String selectedImage, String unSelectedImage) {
        this.name = name;
        this.locale = locale;
        this.selectedImage = selectedImage;
        this.unSelectedImage = unSelectedImage;
    }

    protected SubLanguage(Parcel in) {
        name = in.readString();
        locale = in.readString();
        selectedImage = in.readString();
        unSelectedImage = in.readString();
        selected = in.readByte() != 0;
    }

    public String getName() {
        return name;
    }

    public String getLocale() {
        return locale;
    }

    public String getSelectedImage() {
        return selectedImage;
    }

    public String getUnSelectedImage() {
        return unSelectedImage;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(locale);
        dest.writeString(selectedImage);
        dest.writeString(unSelectedImage);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SubLanguage> CREATOR = new Creator<SubLanguage>() {
        @Override
        public SubLanguage createFromParcel(Parcel in) {
            return new SubLanguage(in);
        }

        @Override
        public SubLanguage[] newArray(int size) {
            return new SubLanguage[size];
        }
    };
}
