package lokal.libraries.common.api.datamodels.locations;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The languages offered in a state, and that state's id, as the language-config API returns them.
 */
public class LanguagesEnabledConfig {

    @SerializedName("state_id")
    private Integer stateId;

    @SerializedName("languages")
    private List<SubLanguage> languages;

    public Integer getStateId() {
        return stateId;
    }

    public List<SubLanguage> getLanguages() {
        return languages;
    }
}
