/*
 * Runs the contact step of the matrimony form. bindForm builds two input fields over the views
 * that onCreateView has already checked. It fills the WhatsApp field from the stored "phonenumber"
 * preference, locks that field and logs a screen-view event. The phone field stays editable;
 * isValid and showValidationErrors check it with the same rule, and getFormValues emits its text
 * when it isn't blank. Both fields are created only in bindForm, so it must run after the view
 * exists and before populateFromProfile, isValid, getFormValues or showValidationErrors.
 */
package app.matrimony.form;

import views.ViewFinder;

import app.analytics3.AnalyticsTracker;
import base.BaseActivities.HostActivity;
import app.callbacks.FormCallback;
import app.home.events.AnalyticsEventBuilder;
import app.shared.ui.AppHelpers;
import app.ui.binding.FormBinding;
import app.ui.form.FormInputField;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Map;

import lokal.feature.matrimony.R;
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile;
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormData;
import lokal.libraries.common.api.datamodels.matrimony.ProfileData;

import toast.ToastUtils;

public class ContactInfoFormFragment extends MatrimonyFormStepFragment implements View.OnClickListener {

    /**
     * Editable field capped at 10 characters; it is created in bindForm, so it is null until then.
     */
    public FormInputField phoneInput;
    /**
     * Read-only field preloaded from the "phonenumber" preference; like phoneInput, it only exists
     * once bindForm has run with a view.
     */
    public FormInputField whatsappInput;
    /**
     * Not assigned anywhere in this class, so it must be set before onCreate, which calls
     * setScreenName on it.
     */
    public AnalyticsTracker tracker;
    /**
     * Records the isUserProfileCreated flag from the last bindForm call that had a view.
     */
    public boolean createdProfile=false;
    public boolean isProfileCreateFlagAdded =false;

    public ContactInfoFormFragment() {
        super(2);
    }


    @Override
    public final void populateFromProfile(MatrimonySelfProfile selfProfile) {
        // Without a view a toast is shown and nothing is filled in. A null or empty stored number
        // leaves the phone field as it was.
        if (getView() != null){
            String whatsappNumber = selfProfile.getWhatsappNumber();

            if (whatsappNumber != null && !whatsappNumber.isEmpty()) {
                phoneInput.setText(whatsappNumber);
            }
        }
        else {
            ToastUtils.show(getContext(),getString(2132018703));
        }


    }

    @Override
    public final ProfileData transformProfile(ProfileData profileData) {
        return profileData;
    }

    @Override
    public final String getTitle() {
        return getString(2132018684);
    }

    @Override
    public final String getSectionKey() {
        return "contact_info";
    }

    @Override
    public final void bindForm(MatrimonyFormData formData, boolean isUserProfileCreated) {
        super.bindForm(formData, isUserProfileCreated);
        // super.bindForm has already run by this point; returning early skips the analytics event
        // and field creation, so on a first bind both inputs stay null.
        if (getView() == null){
            ToastUtils.show(getContext(),getString(2132018703));
            return;
        };
        createdProfile=isUserProfileCreated;
        AnalyticsEventBuilder analyticsEvent = new AnalyticsEventBuilder();
        Bundle bundle = AppHelpers.buildSubmissionBundle(getContext(), getSectionKey());
        analyticsEvent.putAll(bundle);
        // The event source tells apart calls with isUserProfileCreated true ("created_profile")
        // from false ("form").
        analyticsEvent.setSource(isUserProfileCreated?"created_profile":"form");
        tracker.logEvent(analyticsEvent.bundle, "viewed_form_screen");
        // The WhatsApp field allows 255 characters; the phone field below gets 10, and isValid
        // requires exactly that length.
        whatsappInput  = new FormInputField((HostActivity) getContext(),getView().findViewById(R.id.whatsapp_number),getString(2132017760),255,getString(2132019742),false);
        phoneInput = new FormInputField((HostActivity) getContext(),getView().findViewById(R.id.phone_number),getString(2132020045),10, "",false);
        this.phoneInput.editText.setInputType(2);
        this.phoneInput.editText.setImeOptions(6);
        FormInputField input = this.phoneInput;
        if (input.endIcon != null) {
            input.endIcon.setVisibility(View.GONE);
        }
        if (input.endIcon != null) {
            input.endIconContainer.setVisibility(View.GONE);
        }
        this.phoneInput.textChangeListener = new FormCallback(this, 9);
        Context context = getContext();
        SharedPreferences preferences;
        // A null context is logged to Crashlytics instead of failing, and the WhatsApp field is
        // then given null text.
        if (context == null) {
            FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null");
            preferences = null;
        } else {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        whatsappInput.setText(preferences != null ? preferences.getString("phonenumber", null) : null);
        // Disabled so the preloaded number can't be edited, yet isValid still checks this field.
        whatsappInput.editText.setEnabled(false);

    }

    @Override
    public final boolean isValid() {

        boolean isValid = true;
        FormInputField input = this.phoneInput;
        // The text must start with 6 to 9, and from the second character on no digit may repeat
        // six or more times in a row; the length must also equal maxLength (10). For example,
        // "9876543210" passes, "5876543210" fails on its first digit and "9000000123" fails on six
        // zeros.
        if (!input.getText().matches("^[6-9]{1}(?!.*(\\d)\\1{5,}).*") || input.getText().length() != input.maxLength) {
            isValid = false;
        }
        // whatsappInput.isValid is reached only when the phone check has passed.
        if (isValid && !whatsappInput.isValid()) isValid = false;

        return isValid;
    }

    @Override
    public final Map<String, Object> getFormValues() {
        Map<String, Object> form = new HashMap<>();
        if (!phoneInput.getText().isEmpty()) {

            String phoneNumber = phoneInput.getText();
            int length = phoneNumber.length();

            // Checking if the string contains only whitespace
            boolean isBlank = true;

            // Walks by code point, stepping two chars over a surrogate pair, and stops at the
            // first non-whitespace one; for example, "   " stays blank and the map comes back
            // empty.
            for (int offset = 0; offset < length; ) {
                int codePoint = phoneNumber.codePointAt(offset);

                if (!Character.isWhitespace(codePoint)) {
                    isBlank = false;
                    break;
                }

                offset += Character.charCount(codePoint);
            }

            if(!isBlank){
                // The raw text is stored, surrounding spaces included.
                form.put("whatsapp_number", phoneInput.getText());
            }

        }


        return form;
    }

    @Override
    public final void showValidationErrors() {
        FormInputField input = this.phoneInput;
        // Same rule as isValid, but only the phone field gets an error; the WhatsApp field is not
        // checked here.
        if (!input.getText().matches("^[6-9]{1}(?!.*(\\d)\\1{5,}).*") || input.getText().length() != input.maxLength){
            input.inputLayout.setError(getString(2132018238));
        }

    }
    @Override
    public final void onClick(View view) {
        view.getId();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ProfileData();
        tracker.setScreenName("matrimony_form");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View viewInflater = inflater.inflate(R.layout.contact_info_form, container, false);
        // missingId always holds the id being looked up, so the exception names the first absent
        // view; for example, if whatsapp_number is found but guideline is not, the message names
        // guideline.
        int missingId = R.id.whatsapp_number;
        View whatsappView = ViewFinder.findChildViewById(viewInflater, R.id.whatsapp_number);
        if (whatsappView != null) {
            FormBinding.bindAlt(whatsappView);
            missingId = R.id.guideline;
            if ((Guideline) ViewFinder.findChildViewById(viewInflater, R.id.guideline) != null) {
                missingId = R.id.topEndMargin;
                if ((Guideline) ViewFinder.findChildViewById(viewInflater, R.id.topEndMargin) != null) {
                    missingId = R.id.phone_number;
                    View phoneView = ViewFinder.findChildViewById(viewInflater, R.id.phone_number);
                    if (phoneView != null) {
                        FormBinding.bindAlt(phoneView);
                        // The layout root must be a NestedScrollView or this cast throws.
                        return (NestedScrollView) viewInflater;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflater.getResources().getResourceName(missingId)));


    }

}
