package form;

import java.util.Map;

import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile;
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormData;
import lokal.libraries.common.api.datamodels.matrimony.ProfileData;

/**
 * One page of the old profile form, as MatrimonyProfileCreationActivity drives it: bound to the
 * loaded form, prefilled from the own profile when editing, checked, and read back.
 */
public interface FormPage {
    /** The page's heading, shown above the pager. */
    String getTitle();

    /** The section's key, sent with its analytics events. */
    String getFormId();

    /** Seconds since the page was bound, or null before that. */
    String getTimeSpent();

    boolean isValid();

    /** The answers to send when an existing profile is edited, by field key. */
    Map<String, Object> getFormValues();

    void bindFormData(MatrimonyFormData formData, boolean isProfileCreated);

    void prefillProfile(MatrimonySelfProfile profile);

    /** Copies the page's answers into the profile data collected for creation. */
    ProfileData collectProfileData(ProfileData profileData);

    void showValidationErrors();
}
