/*
 * Holds a root layout plus a button panel, an image and a text view, found by id in an
 * already-inflated row. bind looks the three children up one after another and fails on the first
 * missing one. getRoot then recasts the stored root according to the variant, which bind sets to
 * 1.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import lokal.libraries.design.views.LokalMaterialButton;

import views.ViewFinder;
import base.ViewBindingBase;

public final class ButtonRowBinding implements ViewBindingBase {
    public final int variant;
    public final ViewGroup root;
    public final View panel;
    public final ImageView icon;
    public final TextView label;

    public static ButtonRowBinding bind(View rootView) {
        // id is overwritten before each lookup so that the exception below names whichever view
        // was missing; with the panel found and the icon absent, it reports the icon's id.
        int id = 2131362045;
        LokalMaterialButton panel = (LokalMaterialButton) ViewFinder.findView(rootView, id);
        if (panel != null) {
            id = 2131362343;
            ImageView icon = (ImageView) ViewFinder.findView(rootView, id);
            if (icon != null) {
                id = 2131362346;
                TextView label = (TextView) ViewFinder.findView(rootView, id);
                if (label != null) {
                    // The root is cast only after all three lookups succeed. A root of another
                    // type therefore fails here with ClassCastException rather than with the
                    // missing-view error.
                    return new ButtonRowBinding((RelativeLayout) rootView, panel, icon, label, 1);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public ButtonRowBinding(ViewGroup root, View panel, ImageView icon, TextView label, int variant) {
        this.variant = variant;
        this.root = root;
        this.panel = panel;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public View getRoot() {
        switch (this.variant) {
            case 0: {
                ConstraintLayout root = (ConstraintLayout) this.root;
                return root;
            }
            default: {
                RelativeLayout container = (RelativeLayout) this.root;
                return container;
            }
        }
    }

}
