/*
 * A form field that inflates one layout into this RelativeLayout, holding a title, a value, an
 * error message, a selected-value label, a status icon and a dropdown arrow. The constructor
 * applies the XML attributes to the text views. After that, setSelectedText and showErrorState
 * switch the field between a filled state and an error state, and isValid reads only the value
 * text that setSelectedText writes.
 */
package lokal.feature.matrimony.ui.customview;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import lokal.feature.matrimony.R;

public class MatrimonyDropdownView extends RelativeLayout {

    public final TextView titleView;
    public final TextView valueView;
    public final TextView errorView;
    public final TextView selectedLabelView;
    public final AppCompatImageView dropdownArrowView;

    public String titleText = "";
    public String errorText = "";
    public String selectedText = "";
    /**
     * Defaults to true when the XML leaves the attribute out, so a dropdown is required unless it
     * opts out.
     */
    public final boolean required;
    public final ImageView iconView;

    public MatrimonyDropdownView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        final TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.MatrimonyDropdownView);

        // TypedArray.getString returns null for a missing attribute, so these fields can end up
        // null even though they start as empty strings.
        titleText = typedArray.getString(R.styleable.MatrimonyDropdownView_title);
        errorText = typedArray.getString(R.styleable.MatrimonyDropdownView_errorText);
        required = typedArray.getBoolean(R.styleable.MatrimonyDropdownView_required, true);
        selectedText = typedArray.getString(R.styleable.MatrimonyDropdownView_selectedText);

        // Recycle only after every attribute has been read, because a recycled TypedArray must not
        // be used again.
        typedArray.recycle();

        // Passing this as the root attaches the inflated layout to this view, so the lookups below
        // search inside it.
        View rootView = inflate(getContext(), 2131558634, this);

        titleView = rootView.findViewById(2131363378);
        errorView = rootView.findViewById(2131362350);
        valueView = rootView.findViewById(2131363215);
        iconView = rootView.findViewById(2131361949);
        selectedLabelView = rootView.findViewById(2131362563);
        dropdownArrowView = rootView.findViewById(2131361931);

        titleView.setText(titleText);
        errorView.setText(errorText);
        selectedLabelView.setText(selectedText);
    }

    // An optional field is always valid; a required one needs a selected value.
    public final boolean isValid() {
        // The selectedText attribute fills selectedLabelView, not valueView, so a required
        // dropdown stays invalid until setSelectedText is given non-empty text;
        // setSelectedText("") leaves length 0 and returns false.
        return !required || valueView.getText().length() > 0;
    }

    public final void showErrorState() {
        iconView.setImageResource(2131231071);
        errorView.setVisibility(VISIBLE);
        // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift when
        // the error appears.
        selectedLabelView.setVisibility(INVISIBLE);
    }

    /** The extra-info page's name for showErrorState. */
    public final void showError() {
        showErrorState();
    }

    @Override
    public void setEnabled(boolean isEnable) {
        super.setEnabled(isEnable);
        // Only a false argument changes the arrow and the value colour; true just goes to the
        // superclass.
        if (!isEnable) {
            dropdownArrowView.setVisibility(INVISIBLE);
            valueView.setTextColor(ContextCompat.getColor(valueView.getContext(), 2131100921));
        }
    }

    public void setErrorText(String errorText) {
        // Only the view changes here; the errorText field keeps the value read in the constructor.
        errorView.setText(errorText);
    }

    public void setSelectedText(String selectedText) {
        errorView.setVisibility(INVISIBLE);
        selectedLabelView.setVisibility(VISIBLE);
        iconView.setImageResource(2131231070);
        valueView.setText(selectedText);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

}
