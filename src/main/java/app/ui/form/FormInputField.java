package app.ui.form;

import android.view.View;

import base.BaseActivities;
import textinput.FormTextField;

/**
 * The contact page's name for the old form's text input.
 */
public class FormInputField extends FormTextField {
    public FormInputField(BaseActivities.HostActivity activity, View view, String title, int maxLength, String hint, boolean optional) {
        super(activity, view, title, maxLength, hint, optional);
    }
}
