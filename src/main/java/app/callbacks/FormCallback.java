package app.callbacks;

import android.view.View;

import app.home.events.AnalyticsEventBuilder;
import app.matrimony.form.ContactInfoFormFragment;
import app.shared.ui.AppHelpers;
import textinput.FormTextField;

/**
 * The old form's text-change callbacks, chosen by kind. Kind 9 is the contact page's WhatsApp
 * number: the first keystroke in the empty field is logged as a tap on the input, as the
 * personal page logs its name field.
 */
public final class FormCallback implements FormTextField.TextChangeListener {
    public final Object page;
    public final int kind;

    public FormCallback(Object page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void onTextChanged(View view, CharSequence s, int start, int before, int count) {
        if (kind != 9 || count <= 0 || start != 0 || before != 0) {
            return;
        }
        ContactInfoFormFragment contactPage = (ContactInfoFormFragment) page;
        AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
        builder.addParams(AppHelpers.buildSubmissionBundle(contactPage.getContext(), contactPage.getSectionKey()));
        builder.setLabel("whatsapp_number");
        contactPage.tracker.logTapEvent(builder.params, "tap_input_text");
    }
}
