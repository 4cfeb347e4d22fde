package app.ui.items;

import android.view.View;
import android.widget.CheckBox;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the one-checkbox row layout: the root is the checkbox itself.
 */
public final class CheckboxFilterBinding implements ViewBinding {

    public final CheckBox rootView;

    public final CheckBox checkBox;

    public CheckboxFilterBinding(CheckBox rootView, CheckBox checkBox) {
        this.rootView = rootView;
        this.checkBox = checkBox;
    }

    @Override
    public CheckBox getRoot() {
        return rootView;
    }
}
