/*
 * Collects one matrimony form section: a qualification picked from a dropdown dialog and a
 * free-text institute name. onCreateView builds the binding and onCreate resets profileData.
 * bindForm logs a screen view, stores formData, and wires the dropdown click and the institute
 * field. populate fills both controls from a saved profile. A dropdown tap opens
 * FilterOptionsDialog with the stored choice preselected; the pick comes back in onValueSelected,
 * which writes it into profileData and selectedIds. collectValues then reads profileData and the
 * institute text into a map keyed by field name, so bindForm must have run before any option is
 * chosen.
 */
package app.matrimony.form;

import views.ViewFinder;

import app.analytics3.AnalyticsTracker;
import app.home.events.AnalyticsEventBuilder;
import app.matrimony.support.ContactUtils;
import app.shared.ui.AppHelpers;
import app.ui.binding.DropdownBinding;
import app.ui.binding.FormBinding;

import base.BaseActivities;
import listeners.FieldActionListener;
import textinput.FormTextField;
import toast.ToastUtils;
import dialogs.FilterOptionsDialog;
import lokal.feature.matrimony.R;

import android.content.Intent;
import android.os.Bundle;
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

public class EducationInfoFragment extends BaseFormFragment implements View.OnClickListener, FilterOptionsDialog.OptionSelectListener {
    public DropdownBinding binding;
    public FilterOptionsDialog dialog;
    public FormTextField extraField;
    public FormTextField instituteField;
    /**
     * Maps a dropdown view id to the id of its chosen option. The dialog reads it to preselect an
     * entry, using -1 when there is none. It is created lazily by getSelectedIds, so access it
     * through that method.
     */
    public SparseArray<Integer> selectedIds;
    /**
     * Holds the values picked in this section. populate and onCreate replace it, and
     * onValueSelected updates it; collectValues reads the qualification from here.
     */
    public ProfileData profileData;
    /**
     * Option lists passed to bindForm. onClick reads the qualifications list from here to fill the
     * dialog, and onValueSelected reads it to map the pick back.
     */
    public MatrimonyFormData formData;
    public AnalyticsTracker tracker;

    static {
        "debug_lokal : ".concat(EducationInfoFragment.class.getSimpleName());
    }

    public SparseArray<Integer> getSelectedIds() {
        if (this.selectedIds == null) {
            this.selectedIds = new SparseArray<>();
        }
        return this.selectedIds;
    }

    public EducationInfoFragment() {
        super(0);
    }

    @Override
    public void populate(MatrimonySelfProfile profile) {
        // profileData is replaced before the view check, so even when the view is gone,
        // collectValues reports the saved profile's qualification.
        profileData = profile.getProfileData() != null ? profile.getProfileData() : new ProfileData();
        // Without a view the bound controls cannot be used, so the user sees a generic error and
        // the controls are left untouched.
        if (getView() == null) {
            ToastUtils.show(getContext(), getString(R.string.error_message_unexpected_error));
            return;
        }
        this.binding.dropdown.setSelectedText(ContactUtils.getDisplayTitle(this.profileData.getQualification()));
        // Records the saved option id under the dropdown's view id so the dialog opens with it
        // preselected. SparseArray.append overwrites an existing key just as put does.
        getSelectedIds().append(this.binding.dropdown.getId(), ContactUtils.getSelectedId(this.profileData.getQualification()));
        this.instituteField.setText(profile.getInstitute());
    }

    @Override
    public ProfileData fillProfile(ProfileData profile) {
        return profile;
    }

    @Override
    public String getTitle() {
        return getString(R.string.your_education);
    }

    @Override
    public String getSectionName() {
        return "education_info";
    }

    @Override
    public void bindForm(MatrimonyFormData formData, boolean isCreated) {
        String str;
        // super runs first. On a missing view the method returns before formData, the click
        // listener and instituteField are set, so the rest of the section stays unwired.
        super.bindForm(formData, isCreated);
        if (getView() == null) {
            ToastUtils.show(getContext(), getString(R.string.error_message_unexpected_error));
            return;
        }
        AnalyticsEventBuilder analyticsEventBuilder = new AnalyticsEventBuilder();
        analyticsEventBuilder.addParams(AppHelpers.buildSubmissionBundle(getContext(), "education_info"));
        // The screen event label tells whether the profile already exists ("created_profile") or
        // is still being filled in ("form").
        if (isCreated) {
            str = "created_profile";
        } else {
            str = "form";
        }
        analyticsEventBuilder.setLabel(str);
        this.tracker.logScreenEvent(analyticsEventBuilder.params, "viewed_form_screen");
        this.formData = formData;
        this.binding.dropdown.setOnClickListener(this);
        // instituteField is rebuilt around the existing institute view on every bindForm call.
        FormTextField field = new FormTextField((BaseActivities.HostActivity) getContext(), getView().findViewById(R.id.lokal_institute_edit_view), getString(R.string.lokal_college_name_hint), 255, " ", false);
        this.instituteField = field;
        field.editText.setRawInputType(1);
        this.instituteField.editText.setImeOptions(6);
        FormTextField instituteField = this.instituteField;
        FieldActionListener actionListener = new FieldActionListener(this, instituteField);
        // The action listener is attached only when the field has an action button.
        if (instituteField.actionButton != null) {
            instituteField.actionListener = actionListener;
        }
    }

    @Override
    public boolean isValid() {
        // Validity rests on the qualification dropdown alone.
        return this.binding.dropdown.isValid();
    }

    @Override
    public Map<String, Object> collectValues() {
        HashMap<String, Object> hashMap = new HashMap<>();
        String str = "qualification";
        int i = -1;
        // A missing qualification is sent as -1 rather than left out of the map.
        if (this.profileData.getQualification() != null) {
            i = this.profileData.getQualification().getValueId();
        }
        hashMap.put(str, i);
        // Example: for "  " the loop runs past the end and nothing is put. For " BA" it stops at
        // index 1 and puts the full text, leading space included. Stepping by Character.charCount
        // moves past a surrogate pair in one step of two chars.
        if (!this.instituteField.getText().isEmpty()) {
            String text = this.instituteField.getText();
            int length = text.length();
            int i2 = 0;
            // The institute is only sent when it has a non-whitespace character.
            while (true) {
                if (i2 >= length) {
                    break;
                } else if (!Character.isWhitespace(text.codePointAt(i2))) {
                    hashMap.put("institute", this.instituteField.getText());
                    break;
                } else {
                    i2 += Character.charCount(text.codePointAt(i2));
                }
            }
        }
        return hashMap;
    }

    @Override
    public void showErrors() {
        // Each control is checked on its own, so both can show an error at the same time.
        if (!this.binding.dropdown.isValid()) {
            this.binding.dropdown.showErrorState();
        }
        if (!this.instituteField.isValid()) {
            this.instituteField.showError();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<String> stringArrayListExtra;
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 6 with result code -1 and a non-empty list under the speech
        // results key. It appends the first phrase after a space; for example, "hello" plus
        // "world" becomes "hello world".
        if (requestCode == 6 && resultCode == -1 && data != null && (stringArrayListExtra = data.getStringArrayListExtra("android.speech.extra.RESULTS")) != null && stringArrayListExtra.size() > 0) {
            this.extraField.setText(this.extraField.getText() + " " + stringArrayListExtra.get(0));
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (v.getId() == R.id.lokal_educatoin_dropdown) {
            ContactUtils.logDropdownTap((BaseActivities.HostActivity) getContext(), "education_info", "education", this.tracker);
            ArrayList<MatrimonyFormContentValue> options = ContactUtils.toContentValues(this.formData.getQualifications());
            FragmentManager fragmentManager = getFragmentManager();
            // The tag check keeps a second dialog from opening while one with the same tag is
            // already attached, for example on a double tap.
            if (fragmentManager != null && fragmentManager.findFragmentByTag(FilterOptionsDialog.class.getSimpleName()) == null) {
                // Preselects the stored option id for this dropdown, or -1 when none was chosen or
                // loaded.
                this.dialog = FilterOptionsDialog.newInstance(options, R.id.lokal_educatoin_dropdown, getSelectedIds().get(R.id.lokal_educatoin_dropdown) != null ? getSelectedIds().get(R.id.lokal_educatoin_dropdown).intValue() : -1);
                // This fragment, which implements OptionSelectListener, is set as the dialog's
                // target with request code 1.
                this.dialog.setTargetFragment(this, 1);
                this.dialog.show(fragmentManager, FilterOptionsDialog.class.getSimpleName());
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh ProfileData lets collectValues and onValueSelected run before populate supplies
        // a saved profile.
        this.profileData = new ProfileData();
        this.tracker.setSource("matrimony_form");
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_matrimony_form_your_education, container, false);
        // i holds the id about to be checked, so the exception below names the first required view
        // that is missing. For example, with the guideline present but no institute view, it names
        // lokal_institute_edit_view.
        int i = R.id.guideline;
        if (((Guideline) ViewFinder.findChildViewById(inflate, R.id.guideline)) != null) {
            i = R.id.lokal_institute_edit_view;
            View instituteView = ViewFinder.findChildViewById(inflate, R.id.lokal_institute_edit_view);
            if (instituteView != null) {
                FormBinding.bindAlt(instituteView);
                i = R.id.lokal_educatoin_dropdown;
                MatrimonyDropdownView matrimonyDropdownView = (MatrimonyDropdownView) ViewFinder.findChildViewById(inflate, R.id.lokal_educatoin_dropdown);
                if (matrimonyDropdownView != null) {
                    i = R.id.lokal_view_end_guideline;
                    if (((Guideline) ViewFinder.findChildViewById(inflate, R.id.lokal_view_end_guideline)) != null) {
                        NestedScrollView root = (NestedScrollView) inflate;
                        // The inflated root is cast to NestedScrollView, so the layout's root must
                        // be one.
                        this.binding = new DropdownBinding(root, matrimonyDropdownView);
                        return root;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onValueSelected(int viewId, MatrimonyFormContentValue matrimonyFormContentValue) {
        // Maps the chosen dialog entry to the matching profile value from formData's qualification
        // list; collectValues reads it from there.
        if (viewId == R.id.lokal_educatoin_dropdown) {
            this.profileData.setQualification(ContactUtils.toProfileValue(this.formData.getQualifications(), matrimonyFormContentValue));
        }
        // Updates the text of the dropdown whose id is viewId, but only while the view still
        // exists.
        if (getView() != null && (getView().findViewById(viewId) instanceof MatrimonyDropdownView)) {
            ((MatrimonyDropdownView) getView().findViewById(viewId)).setSelectedText(matrimonyFormContentValue.getTitle());
        }
        // Stored so that the next dialog for this dropdown opens on this choice.
        getSelectedIds().append(viewId, matrimonyFormContentValue.getId());
        FilterOptionsDialog filterOptionsDialog = this.dialog;
        // dialog is null until this fragment instance has opened one.
        if (filterOptionsDialog != null) {
            filterOptionsDialog.dismiss();
        }
    }
}
