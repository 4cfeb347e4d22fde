package textinput;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.ui.binding.FormBinding;
import base.BaseActivities;
import lokal.feature.matrimony.R;

/**
 * A text input of the old profile form over a form_text_field view (the input layout and its edit
 * text, found as FormBinding.bindAlt finds them): the title is the layout's hint, the hint its
 * placeholder, and the text is cut at maxLength. A required field is valid when its text is not
 * blank; showError marks it.
 */
public class FormTextField {
    /** Told of each change of the field's text, with the field's view. */
    public interface TextChangeListener {
        void onTextChanged(View view, CharSequence s, int start, int before, int count);
    }

    public final BaseActivities.HostActivity activity;
    public final View view;
    public final TextInputEditText editText;
    public final TextInputLayout inputLayout;
    public final int maxLength;
    public final boolean optional;
    // The form_text_field view has no end icon (such as a voice-input button), so these stay null;
    // the pages check for them.
    public View actionButton;
    public View endIcon;
    public View endIconContainer;
    public View.OnClickListener actionListener;
    public TextChangeListener textChangeListener;

    public FormTextField(BaseActivities.HostActivity activity, View view, String title, int maxLength, String hint, boolean optional) {
        this.activity = activity;
        this.view = view;
        FormBinding binding = FormBinding.bindAlt(view);
        this.editText = (TextInputEditText) binding.progress;
        this.inputLayout = (TextInputLayout) binding.label;
        this.maxLength = maxLength;
        this.optional = optional;
        inputLayout.setHint(title);
        inputLayout.setPlaceholderText(hint);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textChangeListener != null) {
                    textChangeListener.onTextChanged(FormTextField.this.view, s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public String getText() {
        Editable text = editText.getText();
        return text == null ? "" : text.toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public boolean isValid() {
        return optional || !getText().trim().isEmpty();
    }

    public void showError() {
        inputLayout.setError(activity.getString(R.string.lokal_invalid_text));
    }
}
