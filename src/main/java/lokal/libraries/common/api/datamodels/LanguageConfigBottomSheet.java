package lokal.libraries.common.api.datamodels;

import com.google.gson.annotations.SerializedName;

import lokal.libraries.common.api.datamodels.locations.LanguagesEnabledConfig;

/**
 * Reply of the language-config API (locations/language_preference_bottomsheet/): the languages
 * enabled for the user's state.
 */
public class LanguageConfigBottomSheet {

    @SerializedName("config")
    private LanguagesEnabledConfig config;

    public LanguagesEnabledConfig getConfig() {
        return config;
    }
}
