/*
 * Runs the personal details section of the matrimony form: who the profile is for, gender, height,
 * birth date and name. onCreateView binds the layout. bindForm logs a screen view, stores
 * formData, builds the name field, and gives only the height dropdown a click listener that opens
 * FilterOptionsDialog. populate copies a saved profile into the five controls. A height pick
 * returns through onValueSelected into profileData and selectedIds; from there collectValues sends
 * only height, and fillProfile copies height into the caller's profile. Once the profile has been
 * created, bindForm disables every control except height.
 */
package app.matrimony.form;

import views.ViewFinder;

import app.analytics3.AnalyticsTracker;
import app.home.events.AnalyticsEventBuilder;
import app.matrimony.support.ContactUtils;
import app.shared.ui.AppHelpers;
import app.ui.binding.FormBinding;

import base.BaseActivities;
import layouts.MatrimonyFormBinding;
import textinput.FormTextField;
import toast.ToastUtils;
import dialogs.FilterOptionsDialog;
import lokal.feature.matrimony.R;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile;
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormContentValue;
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormData;
import lokal.feature.matrimony.ui.customview.MatrimonyDropdownView;
import lokal.libraries.common.api.datamodels.matrimony.ProfileData;

public class PersonalInfoFragment extends BaseFormFragment implements View.OnClickListener, FormTextField.TextChangeListener, FilterOptionsDialog.OptionSelectListener {
    public MatrimonyFormBinding binding;
    public FilterOptionsDialog heightDialog;
    public FormTextField nameField;
    /**
     * Values chosen in this section. onCreate and populate replace it, and onValueSelected writes
     * profileFor and height into it.
     */
    public ProfileData profileData;
    /**
     * Maps a dropdown view id to its chosen option id for dialog preselection. populate records
     * only height; onValueSelected records whichever viewId it is given.
     */
    public SparseArray<Integer> selectedIds;
    public MatrimonyFormData formData;
    public AnalyticsTracker tracker;

    public SparseArray<Integer> getSelectedIds() {
        if (this.selectedIds == null) {
            this.selectedIds = new SparseArray<>();
        }
        return this.selectedIds;
    }

    public PersonalInfoFragment() {
        super(0);
    }

    @Override
    public void populate(MatrimonySelfProfile profile) {
        // Replaced before the view check, so collectValues and fillProfile see the saved height
        // even when the view is gone.
        profileData = profile.getProfileData() != null ? profile.getProfileData() : new ProfileData();
        if (getView() == null) {
            ToastUtils.show(getContext(), getString(R.string.error_message_unexpected_error));
            return;
        }
        ProfileData profileData = this.profileData;
        // The profile-for text is set only when the saved profile has one; otherwise the dropdown
        // keeps its current text.
        if (profileData != null && profileData.getProfileFor() != null) {
            ((MatrimonyDropdownView) this.binding.profileForView).setSelectedText(this.profileData.getProfileFor().getValueTitle());
        }
        // Gender is taken from isMale alone, so any profile not marked male is shown as female.
        if (profile.isMale()) {
            ((MatrimonyDropdownView) this.binding.genderView).setSelectedText(getString(R.string.male));
        } else {
            ((MatrimonyDropdownView) this.binding.genderView).setSelectedText(getString(R.string.female));
        }
        ((MatrimonyDropdownView) this.binding.heightView).setSelectedText(ContactUtils.getDisplayTitle(this.profileData.getHeight()));
        ((MatrimonyDropdownView) this.binding.birthDateView).setSelectedText(profile.getDateOfBirth());
        // Only height's saved option id is recorded, since height is the only dropdown this
        // fragment opens a dialog for.
        getSelectedIds().append(((MatrimonyDropdownView) this.binding.heightView).getId(), ContactUtils.getSelectedId(this.profileData.getHeight()));
        this.nameField.setText(profile.getName());
    }

    @Override
    public ProfileData fillProfile(ProfileData profile) {
        // Copies only height onto the caller's profile and returns that same object.
        profile.setHeight(profileData.getHeight());
        return profile;
    }

    @Override
    public void onTextChanged(View view, CharSequence s, int start, int before, int count) {
        String str;
        // Only an insertion at the very start that replaces nothing is logged. For example, typing
        // "A" into an empty name field (start 0, before 0, count 1) logs, while typing "b" after
        // it (start 1) or deleting (count 0) does not.
        if (count <= 0 || start != 0 || before != 0) {
            return;
        }
        // Views other than the name field are logged with an empty label.
        if (view.getId() == R.id.lokal_name_edit_view) {
            str = "name";
        } else {
            str = "";
        }
        AnalyticsEventBuilder analyticsEventBuilder = new AnalyticsEventBuilder();
        analyticsEventBuilder.addParams(AppHelpers.buildSubmissionBundle(getContext(), "personal_info"));
        analyticsEventBuilder.setLabel(str);
        this.tracker.logTapEvent(analyticsEventBuilder.params, "tap_input_text");
    }

    @Override
    public String getTitle() {
        return getString(R.string.matrimony_form_personalInfo);
    }

    @Override
    public String getSectionName() {
        return "personal_info";
    }

    @Override
    public void bindForm(MatrimonyFormData formData, boolean isCreated) {
        String str;
        super.bindForm(formData, isCreated);
        if (getView() == null) {
            ToastUtils.show(getContext(), getString(R.string.error_message_unexpected_error));
            return;
        }
        AnalyticsEventBuilder analyticsEventBuilder = new AnalyticsEventBuilder();
        analyticsEventBuilder.addParams(AppHelpers.buildSubmissionBundle(getContext(), "personal_info"));
        if (isCreated) {
            str = "created_profile";
        } else {
            str = "form";
        }
        analyticsEventBuilder.setLabel(str);
        this.tracker.logScreenEvent(analyticsEventBuilder.params, "viewed_form_screen");
        this.formData = formData;
        FormTextField field = new FormTextField((BaseActivities.HostActivity) getContext(), getView().findViewById(R.id.lokal_name_edit_view), getString(R.string.your_name), 255, getString(R.string.lokal_name_hint), false);
        this.nameField = field;
        // Edits to the name field are reported to onTextChanged through textChangeListener.
        field.textChangeListener = this;
        field.editText.setRawInputType(1);
        this.nameField.editText.setImeOptions(6);
        // For a profile that already exists, birth date, profile-for, gender and name are
        // disabled, while height stays editable.
        if (isCreated) {
            ((MatrimonyDropdownView) this.binding.birthDateView).setEnabled(false);
            ((MatrimonyDropdownView) this.binding.profileForView).setEnabled(false);
            ((MatrimonyDropdownView) this.binding.genderView).setEnabled(false);
            this.nameField.editText.setEnabled(false);
        }
        ((MatrimonyDropdownView) this.binding.heightView).setOnClickListener(this);
    }

    @Override
    public boolean isValid() {
        // The && chain stops at the first invalid control, so showErrors is what marks every
        // invalid one.
        return ((MatrimonyDropdownView) this.binding.profileForView).isValid() && ((MatrimonyDropdownView) this.binding.genderView).isValid() && ((MatrimonyDropdownView) this.binding.heightView).isValid() && this.nameField.isValid() && ((MatrimonyDropdownView) this.binding.birthDateView).isValid();
    }

    @Override
    public Map<String, Object> collectValues() {
        int i;
        HashMap<String, Object> hashMap = new HashMap<>();
        String str = "height";
        // A missing height is sent as -1 rather than left out.
        if (this.profileData.getHeight() != null) {
            i = this.profileData.getHeight().getValueId();
        } else {
            i = -1;
        }
        hashMap.put(str, i);
        return hashMap;
    }

    @Override
    public void showErrors() {
        if (!((MatrimonyDropdownView) this.binding.profileForView).isValid()) {
            ((MatrimonyDropdownView) this.binding.profileForView).showErrorState();
        }
        if (!((MatrimonyDropdownView) this.binding.genderView).isValid()) {
            ((MatrimonyDropdownView) this.binding.genderView).showErrorState();
        }
        if (!((MatrimonyDropdownView) this.binding.heightView).isValid()) {
            ((MatrimonyDropdownView) this.binding.heightView).showErrorState();
        }
        if (!this.nameField.isValid()) {
            this.nameField.showError();
        }
        // The birth date gets a fixed invalid-text message through setErrorText instead of the
        // dropdown's error state.
        if (!((MatrimonyDropdownView) this.binding.birthDateView).isValid()) {
            ((MatrimonyDropdownView) this.binding.birthDateView).setErrorText(getString(R.string.lokal_invalid_text));
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<String> stringArrayListExtra;
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6 && resultCode == -1 && data != null && (stringArrayListExtra = data.getStringArrayListExtra("android.speech.extra.RESULTS")) != null && stringArrayListExtra.size() > 0) {
            // No field in this section receives the spoken text.
            throw null;
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lokal_height_dropdown) {
            ContactUtils.logDropdownTap((BaseActivities.HostActivity) getContext(), "personal_info", "height", this.tracker);
            ArrayList<MatrimonyFormContentValue> options = ContactUtils.toContentValues(this.formData.getHeights());
            FragmentManager fragmentManager = getFragmentManager();
            // The tag check keeps a second dialog from opening while one is already attached.
            if (fragmentManager != null && fragmentManager.findFragmentByTag(FilterOptionsDialog.class.getSimpleName()) == null) {
                // Preselects the stored height option, or -1 when none is recorded.
                this.heightDialog = FilterOptionsDialog.newInstance(options, R.id.lokal_height_dropdown, getSelectedIds().get(R.id.lokal_height_dropdown) != null ? getSelectedIds().get(R.id.lokal_height_dropdown).intValue() : -1);
                this.heightDialog.setTargetFragment(this, 1);
                this.heightDialog.show(fragmentManager, FilterOptionsDialog.class.getSimpleName());
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.profileData = new ProfileData();
        new MatrimonySelfProfile();
        this.tracker.setSource("matrimony_form");
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = getLayoutInflater().inflate(R.layout.fragment_matrimony_form_personal_info, container, false);
        // i starts at the profile-for id. It is moved to each later required view before that
        // view's lookup, or set in the else branches for the guideline and gender. The exception
        // therefore names the first view that is missing; a layout without the gender dropdown,
        // for example, yields lokal_gender_dropdown.
        int i = R.id.lokal_profile_for_dropdown;
        MatrimonyDropdownView matrimonyDropdownView = (MatrimonyDropdownView) ViewFinder.findChildViewById(inflate, R.id.lokal_profile_for_dropdown);
        if (matrimonyDropdownView != null) {
            Guideline guideline = (Guideline) ViewFinder.findChildViewById(inflate, R.id.guideline);
            if (guideline != null) {
                MatrimonyDropdownView matrimonyDropdownView2 = (MatrimonyDropdownView) ViewFinder.findChildViewById(inflate, R.id.lokal_gender_dropdown);
                if (matrimonyDropdownView2 != null) {
                    i = R.id.lokal_height_dropdown;
                    MatrimonyDropdownView matrimonyDropdownView3 = (MatrimonyDropdownView) ViewFinder.findChildViewById(inflate, R.id.lokal_height_dropdown);
                    if (matrimonyDropdownView3 != null) {
                        i = R.id.lokal_name_edit_view;
                        View nameView = ViewFinder.findChildViewById(inflate, R.id.lokal_name_edit_view);
                        if (nameView != null) {
                            // The name container's FormBinding is passed into MatrimonyFormBinding
                            // together with the dropdowns and guidelines.
                            FormBinding nameBinding = FormBinding.bindAlt(nameView);
                            i = R.id.lokal_religion_dropdown;
                            MatrimonyDropdownView matrimonyDropdownView4 = (MatrimonyDropdownView) ViewFinder.findChildViewById(inflate, R.id.lokal_religion_dropdown);
                            if (matrimonyDropdownView4 != null) {
                                i = R.id.lokal_view_end_guideline;
                                Guideline guideline2 = (Guideline) ViewFinder.findChildViewById(inflate, R.id.lokal_view_end_guideline);
                                if (guideline2 != null) {
                                    // The inflated root is cast to NestedScrollView, so the
                                    // layout's root must be one.
                                    NestedScrollView root = (NestedScrollView) inflate;
                                    this.binding = new MatrimonyFormBinding(root, matrimonyDropdownView, guideline, matrimonyDropdownView2, matrimonyDropdownView3, nameBinding, matrimonyDropdownView4, guideline2, 1);
                                    return root;
                                }
                            }
                        }
                    }
                } else {
                    i = R.id.lokal_gender_dropdown;
                }
            } else {
                i = R.id.guideline;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onValueSelected(int viewId, MatrimonyFormContentValue matrimonyFormContentValue) {
        // A pick from lokal_religion_dropdown is stored as profileFor, mapped against formData's
        // profileFor list.
        if (viewId == R.id.lokal_religion_dropdown) {
            this.profileData.setProfileFor(ContactUtils.toProfileValue(this.formData.getProfileFor(), matrimonyFormContentValue));
        } else if (viewId == R.id.lokal_gender_dropdown) {
            if (matrimonyFormContentValue != null && !TextUtils.isEmpty(matrimonyFormContentValue.getEnglishTitle())) {
                matrimonyFormContentValue.getEnglishTitle().equals("female");
            }
        } else if (viewId == R.id.lokal_height_dropdown) {
            // collectValues and fillProfile read height from profileData.
            this.profileData.setHeight(ContactUtils.toProfileValue(this.formData.getHeights(), matrimonyFormContentValue));
        }
        // Shows the picked title on the dropdown whose id is viewId, but only while the view
        // exists.
        if (getView() != null && (getView().findViewById(viewId) instanceof MatrimonyDropdownView)) {
            ((MatrimonyDropdownView) getView().findViewById(viewId)).setSelectedText(matrimonyFormContentValue.getTitle());
        }
        // Recorded so that the next dialog for this view opens on this choice.
        getSelectedIds().append(viewId, matrimonyFormContentValue.getId());
        // heightDialog is the only dialog this fragment opens, so it is the one dismissed; it is
        // null if none was opened.
        FilterOptionsDialog filterOptionsDialog = this.heightDialog;
        if (filterOptionsDialog != null) {
            filterOptionsDialog.dismiss();
        }
    }
}
