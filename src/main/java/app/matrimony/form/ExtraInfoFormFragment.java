/*
 * Runs the extra-details step of the matrimony form, with dropdowns for dietary habit, differently
 * abled and marital status. Tapping one logs the click and opens a FilterOptionsDialog built from
 * the matching list in formData. The dialog's choice comes back through onOptionSelected, which
 * writes it into profileData, updates the dropdown text and records the option id so the next
 * dialog preselects it. getFormValues reads the value ids from profileData, and
 * populateFromProfile replaces profileData and the selections from a saved profile. onCreateView
 * must build binding, and bindForm must supply formData, before any click.
 */
package app.matrimony.form;

import views.ViewFinder;

import app.analytics3.AnalyticsTracker;
import base.BaseActivities.HostActivity;
import app.home.events.AnalyticsEventBuilder;
import app.matrimony.support.ContactUtils;
import app.shared.ui.AppHelpers;
import app.ui.binding.ExtraInfoFormBinding;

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

import lokal.feature.matrimony.R;
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile;
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormContentValue;
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormData;
import lokal.feature.matrimony.ui.customview.MatrimonyDropdownView;
import lokal.libraries.common.api.datamodels.matrimony.ProfileData;

import toast.ToastUtils;
import dialogs.FilterOptionsDialog;

public class ExtraInfoFormFragment extends MatrimonyFormStepFragment implements View.OnClickListener, FilterOptionsDialog.OnOptionSelectedListener {

    /**
     * Set only by onCreateView after all required views are found; every other method reaches the
     * dropdowns through it.
     */
    public ExtraInfoFormBinding binding;
    /**
     * Last dialog shown; onOptionSelected dismisses it.
     */
    public FilterOptionsDialog optionsDialog;
    /**
     * Maps a dropdown's view id to the chosen option id, so reopening a dialog preselects the last
     * choice.
     */
    public SparseArray<Integer> selectedOptionIds;
    /**
     * Set in bindForm; onClick and onOptionSelected read the option lists from it, so they depend
     * on bindForm having run with a view.
     */
    public MatrimonyFormData formData;

    /**
     * Holds the chosen values; getFormValues reads from here, not from the dropdown text. onCreate
     * and populateFromProfile each replace it wholesale.
     */
    public ProfileData profileData;
    /**
     * Must be assigned before onCreate, which calls setScreenName on it.
     */
    public AnalyticsTracker tracker;
    public ExtraInfoFormFragment() {
        super(1);
    }

    // Lazily creates the selected option ids
    public final SparseArray<Integer> getSelectedIds() {
        if (selectedOptionIds == null) {
            selectedOptionIds = new SparseArray<>();
        }
        return selectedOptionIds;
    }

    public final void showOptionsDialog(int viewId, ArrayList<MatrimonyFormContentValue> options) {
        // A null or empty option list opens nothing.
        if (options == null || options.isEmpty()) {
            return;
        }

        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) return;

        // Avoid showing multiple dialogs
        if (fragmentManager.findFragmentByTag(FilterOptionsDialog.class.getSimpleName()) != null) {
            return;
        }
        // -1 means nothing has been chosen yet; for example, after option id 3 was picked for
        // marital status, that dialog opens with 3 selected.
        int selectedId = getSelectedIds().get(viewId) != null ? getSelectedIds().get(viewId) : -1;
        optionsDialog = FilterOptionsDialog.newInstance(options, viewId, selectedId);
        // Registers this fragment, which implements OnOptionSelectedListener, as the dialog's
        // target with request code 1.
        optionsDialog.setTargetFragment(this, 1);
        optionsDialog.show(fragmentManager, FilterOptionsDialog.class.getSimpleName());
    }

    @Override
    public final void populateFromProfile(MatrimonySelfProfile selfProfile) {
        // profileData is replaced even when there is no view, which discards any earlier choices;
        // a profile without data starts from an empty ProfileData.
        profileData = selfProfile.getProfileData() != null ? selfProfile.getProfileData() : new ProfileData();
        if (getView() != null) {
            binding.dietaryHabit.setSelectedText(ContactUtils.titleOf(profileData.getEatingHabits()));
            binding.differentlyAbled.setSelectedText(ContactUtils.titleOf(profileData.getDisability()));
            binding.maritalStatus.setSelectedText(ContactUtils.titleOf(profileData.getMaritalStatus()));

            // Seeds the selected ids so the dialogs open on the saved values. SparseArray.append
            // acts like put when the key isn't above all existing keys, so a repeated id replaces
            // the earlier one.
            getSelectedIds().append(binding.dietaryHabit.getId(), ContactUtils.idOf(profileData.getEatingHabits()));
            getSelectedIds().append(binding.differentlyAbled.getId(), ContactUtils.idOf(profileData.getDisability()));
            getSelectedIds().append(binding.maritalStatus.getId(), ContactUtils.idOf(profileData.getMaritalStatus()));
        }else{
            ToastUtils.show(getContext(),getString(2132018703));
        }
    }

    @Override
    public final ProfileData transformProfile(ProfileData profileData) {
        return profileData;
    }

    @Override
    public final String getTitle() {
        return getString(2132018687);
    }

    @Override
    public final String getSectionKey() {
        return "extra_info";
    }

    @Override
    public final void bindForm(MatrimonyFormData formData, boolean isUserProfileCreated) {
        // super.bindForm runs even without a view; the early return then leaves formData unset and
        // the dropdowns without click listeners.
        super.bindForm(formData, isUserProfileCreated);

        if (getView() == null) {
            ToastUtils.show(getContext(), getString(2132018703));
            return;
        }
        AnalyticsEventBuilder analyticsEventBuilder = new AnalyticsEventBuilder();
        Bundle bundle = AppHelpers.buildSubmissionBundle(getContext(), getSectionKey());
        analyticsEventBuilder.putAll(bundle);
        analyticsEventBuilder.setSource(isUserProfileCreated?"created_profile":"form");
        tracker.logEvent(analyticsEventBuilder.bundle, "viewed_form_screen");
        this.formData = formData;
        binding.dietaryHabit.setOnClickListener(this);
        binding.maritalStatus.setOnClickListener(this);
        binding.differentlyAbled.setOnClickListener(this);

    }

    @Override
    public final boolean isValid() {
        // Stops at the first invalid dropdown, whereas showValidationErrors checks all three so
        // that each invalid one shows its error.
        boolean isValid = binding.dietaryHabit.isValid() &&
                binding.differentlyAbled.isValid() &&
                binding.maritalStatus.isValid();

        return isValid;
    }

    @Override
    public final Map<String, Object> getFormValues() {
        Map<String, Object> form = new HashMap<>();
        // Each unset value becomes -1; for example, if no disability was chosen, the map holds
        // disability=-1.
        form.put("eating_habit", profileData.getEatingHabits() != null ? profileData.getEatingHabits().getValueId() : -1);
        form.put("disability", profileData.getDisability() != null ? profileData.getDisability().getValueId() : -1);
        form.put("marital_status", profileData.getMaritalStatus() != null ? profileData.getMaritalStatus().getValueId() : -1);
        return form;
    }

    @Override
    public final void showValidationErrors() {
        if (!binding.dietaryHabit.isValid()) {
            binding.dietaryHabit.showError();
        }
        if (!binding.differentlyAbled.isValid()) {
            binding.differentlyAbled.showError();
        }
        if (!binding.maritalStatus.isValid()) {
            binding.maritalStatus.showError();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 6 is handled here. A result code other than -1, or a null intent, ends
        // the method before the results extra is read.
        if (requestCode == 6) {
            if (resultCode != -1 || intent == null) {
                return;
            }
            ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("android.speech.extra.RESULTS");
            if (stringArrayListExtra != null && stringArrayListExtra.size() > 0) {
                throw new NullPointerException();
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // Each branch logs the click under the extra_info section and opens the dialog for that
        // field's options; formData must already be set by bindForm.
        int id = view.getId();
        if (id == R.id.dietary_habit) {
            ContactUtils.logFieldClicked((HostActivity) getContext(), "extra_info", "dietary_habits", tracker);
            showOptionsDialog(R.id.dietary_habit, ContactUtils.toContentValues(formData.getEatingHabits()));
        } else if (id == R.id.differently_abled) {
            ContactUtils.logFieldClicked((HostActivity) getContext(), "extra_info", "differently_abled", tracker);
            showOptionsDialog(R.id.differently_abled, ContactUtils.toContentValues(formData.getDisabilityOptions()));
        } else if (id == R.id.marital_status) {
            ContactUtils.logFieldClicked((HostActivity) getContext(), "extra_info", "marital_status", tracker);
            showOptionsDialog(R.id.marital_status, ContactUtils.toContentValues(formData.getMaritalStatus()));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        profileData = new ProfileData();
        tracker.setScreenName("matrimony_form");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.extra_info_form, container, false);
        // missingId tracks the view being looked up, so the exception names the first one absent,
        // in the order differently_abled, dietary_habit, guideline, marital_status, topEndMargin.
        int missingId = R.id.differently_abled;
        MatrimonyDropdownView differently_abled = (MatrimonyDropdownView) ViewFinder.findChildViewById(view, R.id.differently_abled);
        if (differently_abled != null) {
            missingId = R.id.dietary_habit;
            MatrimonyDropdownView dietary_habit = (MatrimonyDropdownView) ViewFinder.findChildViewById(view, R.id.dietary_habit);
            if (dietary_habit != null) {
                missingId = R.id.guideline;
                Guideline guideline = (Guideline) ViewFinder.findChildViewById(view, R.id.guideline);
                if (guideline != null) {
                    missingId = R.id.marital_status;
                    MatrimonyDropdownView marital_status = (MatrimonyDropdownView) ViewFinder.findChildViewById(view, R.id.marital_status);
                    if (marital_status != null) {
                        missingId = R.id.topEndMargin;
                        Guideline topEndMargin = (Guideline) ViewFinder.findChildViewById(view, R.id.topEndMargin);
                        if (topEndMargin != null) {
                            // The binding keeps the root and four of the found views; the root
                            // must be a NestedScrollView for the cast to succeed.
                            binding = new ExtraInfoFormBinding((NestedScrollView) view, differently_abled, dietary_habit, marital_status, topEndMargin);
                            return (NestedScrollView) view;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));

    }

    @Override
    public final void onOptionSelected(int viewId, MatrimonyFormContentValue selectedOption) {
        // A view id other than the three dropdowns leaves profileData untouched, but the dropdown
        // text and stored id below are still updated.
        if (viewId == R.id.dietary_habit) {
            profileData.setEatingHabits(ContactUtils.toProfileValue(formData.getEatingHabits(), selectedOption));
        } else if (viewId == R.id.differently_abled) {
            profileData.setDisability(ContactUtils.toProfileValue(formData.getDisabilityOptions(), selectedOption));
        } else if (viewId == R.id.marital_status) {
            profileData.setMaritalStatus(ContactUtils.toProfileValue(formData.getMaritalStatus(), selectedOption));
        }

        // Update UI
        if (getView() != null && getView().findViewById(viewId) instanceof MatrimonyDropdownView) {
            ((MatrimonyDropdownView) getView().findViewById(viewId)).setSelectedText(selectedOption.getTitle());
        }

        // Store the selected option ID
        getSelectedIds().append(viewId, selectedOption.getId());

        // Close dialog
        if (optionsDialog != null) {
            // Dismissing removes the dialog, so a later tap is no longer blocked by the tag check
            // in showOptionsDialog.
            optionsDialog.dismiss();
        }
    }
}
