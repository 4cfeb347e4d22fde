/*
 * Adapts pages that implement populate, fillProfile, getSectionName, collectValues and showErrors
 * to the FormPage calls that reach them through FormSection. Each final override passes its
 * argument straight to one abstract hook and returns that hook's result. Because the overrides are
 * final, a subclass can change this behaviour only through the hooks.
 */
package app.matrimony.form;

import java.util.Map;

import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile;
import lokal.libraries.common.api.datamodels.matrimony.ProfileData;

/**
 * Base of the form pages written with populate / fillProfile / getSectionName / collectValues /
 * showErrors; FormPage reaches them under its own names.
 */
public abstract class BaseFormFragment extends FormSection {
    public BaseFormFragment(int sectionType) {
        super(sectionType);
    }

    public abstract void populate(MatrimonySelfProfile profile);

    /**
     * The caller of collectProfileData receives this return value, not the ProfileData it passed
     * in.
     */
    public abstract ProfileData fillProfile(ProfileData profile);

    public abstract String getSectionName();

    public abstract Map<String, Object> collectValues();

    public abstract void showErrors();

    @Override
    public final void prefillProfile(MatrimonySelfProfile profile) {
        populate(profile);
    }

    @Override
    public final ProfileData collectProfileData(ProfileData profileData) {
        return fillProfile(profileData);
    }

    @Override
    public final String getFormId() {
        return getSectionName();
    }

    @Override
    public final Map<String, Object> getFormValues() {
        return collectValues();
    }

    @Override
    public final void showValidationErrors() {
        showErrors();
    }
}
