/*
 * Holds a root container, two untyped child views and a text label. The variant decides whether
 * getRoot treats the root as a ConstraintLayout (0) or as a LinearLayout (any other value).
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class LabelBinding implements ViewBinding {
    public final View first;
    public final View second;
    public final ViewGroup root;
    public final TextView label;
    public final int variant;

    /**
     * The variant comes first here, and the label is the last argument, social.
     */
    public LabelBinding(int variant, View first, View second, ViewGroup root, TextView social) {
        this.variant = variant;
        this.root = root;
        this.first = first;
        this.second = second;
        this.label = social;
    }

    @Override
    public View getRoot() {
        switch (this.variant) {
            case 0: {
                ConstraintLayout container = (ConstraintLayout) this.root;
                return container;
            }
            default: {
                LinearLayout root = (LinearLayout) this.root;
                return root;
            }
        }
    }

}
