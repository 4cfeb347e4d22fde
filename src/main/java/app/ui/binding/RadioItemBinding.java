/*
 * Wraps a root holding one radio button. inflate builds variant 1 over a ConstraintLayout, and
 * getRoot casts the root to a ComposeView for variant 0 or to a ConstraintLayout otherwise.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RadioItemBinding implements ViewBinding {
    public final View button;
    public final ViewGroup root;
    public final int variant;

    public static RadioItemBinding inflate(LayoutInflater layoutInflater,
                                           ViewGroup recyclerView, boolean attachToParent) {
        int id;
        // The parent is passed so the root gets layout params from it, but the view is not
        // attached, which leaves attaching to the caller.
        View v = layoutInflater.inflate(2131558670, recyclerView, false);
        RadioButton button = (RadioButton) ViewBindings.findChildViewById(v, id = 2131363378);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
        }
        // The root is cast only after the button is found, so a missing button is reported ahead
        // of a wrong root type.
        return new RadioItemBinding(1, button, (ConstraintLayout) v);
    }

    public RadioItemBinding(int variant, View button, ViewGroup root) {
        this.variant = variant;
        this.root = root;
        this.button = button;
    }

    @Override
    public View getRoot() {
        switch (this.variant) {
            case 0: {
                ComposeView root = (ComposeView) this.root;
                return root;
            }
            default: {
                ConstraintLayout root = (ConstraintLayout) this.root;
                return root;
            }
        }
    }
}
