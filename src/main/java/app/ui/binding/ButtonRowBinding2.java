/*
 * Holds a button row's container, two button views and a label. The five-argument constructor
 * takes a type tag, and the four-argument one fixes tag 0 with a ConstraintLayout container.
 * `getRoot` casts the container according to the tag.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import lokal.libraries.design.views.LokalMaterialButton;

public final class ButtonRowBinding2 implements ViewBinding {

    public final int viewType;
    /**
     * Typed as ViewGroup so it can hold either a RelativeLayout (tag 1) or a ConstraintLayout
     * (other tags).
     */
    public final ViewGroup container;
    public final View primaryButton;
    public final TextView labelText;
    public final View secondaryButton;

    /**
     * Argument order differs from field order: the tag comes first and the container fourth.
     */
    public ButtonRowBinding2(
            int type,
            View primaryButton,
            View secondaryButton,
            ViewGroup container,
            TextView labelText) {

        this.viewType = type;
        this.container = container;
        this.primaryButton = primaryButton;
        this.labelText = labelText;
        this.secondaryButton = secondaryButton;
    }

    public ButtonRowBinding2(
            ConstraintLayout container,
            LokalMaterialButton primaryButton,
            LokalMaterialButton secondaryButton,
            TextView labelText) {
        this.viewType = 0;
        this.container = container;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.labelText = labelText;
    }

    @Override
    public View getRoot() {
        int type = viewType;
        ViewGroup root = container;

        // The cast must match the tag or a ClassCastException follows; for example, tag 1 with a
        // ConstraintLayout container throws, while the ad list passes tag 1 with a RelativeLayout.
        switch (type) {

            case 0:
                return (ConstraintLayout) root;

            case 1:
                return (RelativeLayout) root;

            case 2:
            default:
                return (ConstraintLayout) root;
        }
    }
}
