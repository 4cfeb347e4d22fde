package listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;

import androidx.fragment.app.Fragment;

import textinput.FormTextField;

/**
 * A form field's action button: asks for the field's text by voice. The spoken text comes back
 * to the page's onActivityResult under request code 6.
 */
public class FieldActionListener implements View.OnClickListener {
    public final Fragment page;
    public final FormTextField field;

    public FieldActionListener(Fragment page, FormTextField field) {
        this.page = page;
        this.field = field;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, field.inputLayout.getHint());
        try {
            page.startActivityForResult(intent, 6);
        } catch (ActivityNotFoundException e) {
            // No speech recognizer is available on this device.
        }
    }
}
