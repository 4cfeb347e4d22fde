/*
 * Adapts pages that implement populateFromProfile, transformProfile and getSectionKey to
 * FormPage's prefillProfile, collectProfileData and getFormId. Each final override passes its
 * argument to the matching hook and returns that hook's result, so subclasses supply only the
 * hooks for these three calls.
 */
package app.matrimony.form;

import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile;
import lokal.libraries.common.api.datamodels.matrimony.ProfileData;

/**
 * Base of the form pages written with populateFromProfile / transformProfile / getSectionKey;
 * their getFormValues and showValidationErrors are FormPage's own.
 */
public abstract class MatrimonyFormStepFragment extends FormSection {
    public MatrimonyFormStepFragment(int sectionType) {
        super(sectionType);
    }

    public abstract void populateFromProfile(MatrimonySelfProfile selfProfile);

    /**
     * The ProfileData returned here is exactly what collectProfileData hands back to its caller.
     */
    public abstract ProfileData transformProfile(ProfileData profileData);

    public abstract String getSectionKey();

    @Override
    public final void prefillProfile(MatrimonySelfProfile profile) {
        populateFromProfile(profile);
    }

    @Override
    public final ProfileData collectProfileData(ProfileData profileData) {
        return transformProfile(profileData);
    }

    @Override
    public final String getFormId() {
        return getSectionKey();
    }
}
