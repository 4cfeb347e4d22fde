/*
 * Handles the professional section of the matrimony form, made of an occupation dropdown and a
 * salary dropdown. bindForm logs a screen view, stores formData and wires both dropdowns to
 * onClick. onClick logs the tap and opens FilterOptionsDialog through showDialog with that
 * dropdown's options. The pick returns in onValueSelected, which writes the job type or salary
 * into profileData and records the option id in selectedIds for the next preselection.
 * collectValues turns profileData into job_type and salary ids, using -1 for either one not
 * chosen, and populate seeds both dropdowns from a saved profile.
 */
package app.matrimony.form;

import views.ViewFinder;

import app.analytics3.AnalyticsTracker;
import app.home.events.AnalyticsEventBuilder;
import app.matrimony.support.ContactUtils;
import app.shared.ui.AppHelpers;
import app.ui.binding.ProfessionalInfoBinding;

import base.BaseActivities;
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

public class ProfessionalInfoFragment extends BaseFormFragment implements View.OnClickListener, FilterOptionsDialog.OptionSelectListener {
    public ProfessionalInfoBinding binding;
    public FilterOptionsDialog dialog;
    /**
     * Maps a dropdown view id to its chosen option id; showDialog reads it to preselect an entry.
     * It is created lazily by getSelectedIds.
     */
    public SparseArray<Integer> selectedIds;
    public MatrimonyFormData formData;
    /**
     * Values chosen in this section. onCreate and populate replace it, onValueSelected sets job
     * type and salary, and collectValues reads them.
     */
    public ProfileData profileData;
    public AnalyticsTracker tracker;

    public SparseArray<Integer> getSelectedIds() {
        if (this.selectedIds == null) {
            this.selectedIds = new SparseArray<>();
        }
        return this.selectedIds;
    }

    public ProfessionalInfoFragment() {
        super(1);
    }

    /**
     * Opens the option dialog for viewId unless there is no fragment manager or a dialog with the
     * same tag is already attached. The current choice for viewId is preselected, or -1 when none
     * is stored.
     */
    public void showDialog(int viewId, ArrayList<MatrimonyFormContentValue> dataList) {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null && fragmentManager.findFragmentByTag(FilterOptionsDialog.class.getSimpleName()) == null) {
            this.dialog = FilterOptionsDialog.newInstance(dataList, viewId, getSelectedIds().get(viewId) != null ? getSelectedIds().get(viewId).intValue() : -1);
            // This fragment, which implements OptionSelectListener, is set as the dialog's target
            // with request code 1.
            this.dialog.setTargetFragment(this, 1);
            this.dialog.show(fragmentManager, FilterOptionsDialog.class.getSimpleName());
        }
    }

    @Override
    public void populate(MatrimonySelfProfile profile) {
        // Replaced before the view check, so collectValues reports the saved values even when the
        // view is gone.
        this.profileData = profile.getProfileData() != null ? profile.getProfileData() : new ProfileData();
        if (getView() == null) {
            ToastUtils.show(getContext(), getString(R.string.error_message_unexpected_error));
            return;
        }
        this.binding.occupationDropdown.setSelectedText(ContactUtils.getDisplayTitle(this.profileData.getJobType()));
        this.binding.salaryDropdown.setSelectedText(ContactUtils.getDisplayTitle(this.profileData.getSalary()));
        // Both saved option ids are recorded, so each dropdown's dialog opens on its saved choice.
        getSelectedIds().append(this.binding.occupationDropdown.getId(), ContactUtils.getSelectedId(this.profileData.getJobType()));
        getSelectedIds().append(this.binding.salaryDropdown.getId(), ContactUtils.getSelectedId(this.profileData.getSalary()));
    }

    @Override
    public ProfileData fillProfile(ProfileData profile) {
        return profile;
    }

    @Override
    public String getTitle() {
        return getString(R.string.professional_details);
    }

    @Override
    public String getSectionName() {
        return "professional_info";
    }

    @Override
    public void bindForm(MatrimonyFormData formData, boolean isCreated) {
        String str;
        super.bindForm(formData, isCreated);
        // On a missing view the method returns before formData and the click listeners are set, so
        // the dropdowns stay unwired.
        if (getView() == null) {
            ToastUtils.show(getContext(), getString(R.string.error_message_unexpected_error));
            return;
        }
        AnalyticsEventBuilder analyticsEventBuilder = new AnalyticsEventBuilder();
        analyticsEventBuilder.addParams(AppHelpers.buildSubmissionBundle(getContext(), "professional_info"));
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
        this.binding.occupationDropdown.setOnClickListener(this);
        this.binding.salaryDropdown.setOnClickListener(this);
    }

    @Override
    public boolean isValid() {
        // Both dropdowns must hold a value; the check stops at the occupation dropdown when that
        // one is invalid.
        return this.binding.occupationDropdown.isValid() && this.binding.salaryDropdown.isValid();
    }

    @Override
    public Map<String, Object> collectValues() {
        int i;
        HashMap<String, Object> hashMap = new HashMap<>();
        String str = "job_type";
        // Example: a job type with valueId 3 and no salary gives {job_type=3, salary=-1}.
        int i2 = -1;
        if (this.profileData.getJobType() != null) {
            i = this.profileData.getJobType().getValueId();
        } else {
            i = -1;
        }
        hashMap.put(str, i);
        String str2 = "salary";
        if (this.profileData.getSalary() != null) {
            i2 = this.profileData.getSalary().getValueId();
        }
        hashMap.put(str2, i2);
        return hashMap;
    }

    @Override
    public void showErrors() {
        // Each dropdown is checked on its own, so both can show an error at once.
        if (!this.binding.occupationDropdown.isValid()) {
            this.binding.occupationDropdown.showErrorState();
        }
        if (!this.binding.salaryDropdown.isValid()) {
            this.binding.salaryDropdown.showErrorState();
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
        // Each dropdown logs its own analytics field name ("employed_in" or "monthly_income")
        // before its dialog opens.
        if (id == R.id.lokal_occuption_dropdown) {
            ContactUtils.logDropdownTap((BaseActivities.HostActivity) getContext(), "professional_info", "employed_in", this.tracker);
            showDialog(R.id.lokal_occuption_dropdown, ContactUtils.toContentValues(this.formData.getJobTypes()));
        } else if (id == R.id.lokal_salary_dropdown) {
            ContactUtils.logDropdownTap((BaseActivities.HostActivity) getContext(), "professional_info", "monthly_income", this.tracker);
            showDialog(R.id.lokal_salary_dropdown, ContactUtils.toContentValues(this.formData.getSalaries()));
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
        View inflate = inflater.inflate(R.layout.fragment_matrimony_form_professional, container, false);
        // i names the view being checked. When the salary dropdown is missing, the else branch
        // sets i so that the message names lokal_salary_dropdown.
        int i = R.id.guideline;
        if (((Guideline) ViewFinder.findChildViewById(inflate, R.id.guideline)) != null) {
            i = R.id.lokal_occuption_dropdown;
            MatrimonyDropdownView matrimonyDropdownView = (MatrimonyDropdownView) ViewFinder.findChildViewById(inflate, R.id.lokal_occuption_dropdown);
            if (matrimonyDropdownView != null) {
                MatrimonyDropdownView matrimonyDropdownView2 = (MatrimonyDropdownView) ViewFinder.findChildViewById(inflate, R.id.lokal_salary_dropdown);
                if (matrimonyDropdownView2 != null) {
                    i = R.id.lokal_view_end_guideline;
                    if (((Guideline) ViewFinder.findChildViewById(inflate, R.id.lokal_view_end_guideline)) != null) {
                        // The inflated root is cast to NestedScrollView, so the layout's root must
                        // be one.
                        NestedScrollView root = (NestedScrollView) inflate;
                        this.binding = new ProfessionalInfoBinding(root, matrimonyDropdownView, matrimonyDropdownView2);
                        return root;
                    }
                } else {
                    i = R.id.lokal_salary_dropdown;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onValueSelected(int viewId, MatrimonyFormContentValue matrimonyFormContentValue) {
        // Maps the dialog entry to the matching value in formData's list for the dropdown that
        // opened it.
        if (viewId == R.id.lokal_occuption_dropdown) {
            this.profileData.setJobType(ContactUtils.toProfileValue(this.formData.getJobTypes(), matrimonyFormContentValue));
        } else if (viewId == R.id.lokal_salary_dropdown) {
            this.profileData.setSalary(ContactUtils.toProfileValue(this.formData.getSalaries(), matrimonyFormContentValue));
        }
        // Shows the picked title on the dropdown whose id is viewId, but only while the view
        // exists.
        if (getView() != null && (getView().findViewById(viewId) instanceof MatrimonyDropdownView)) {
            ((MatrimonyDropdownView) getView().findViewById(viewId)).setSelectedText(matrimonyFormContentValue.getTitle());
        }
        // Recorded so that the next dialog for this view opens on this choice.
        getSelectedIds().append(viewId, matrimonyFormContentValue.getId());
        FilterOptionsDialog filterOptionsDialog = this.dialog;
        // The shared dialog field holds the last dialog opened, or null if none was opened.
        if (filterOptionsDialog != null) {
            filterOptionsDialog.dismiss();
        }
    }
}
