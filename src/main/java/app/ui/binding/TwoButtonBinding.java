/*
 * Holds a ConstraintLayout root and its two material buttons. `bind` looks up the primary button
 * and then the secondary button in an existing view. It fails with a NullPointerException naming
 * the first id that is not found.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import lokal.feature.matrimony.R;

import lokal.libraries.design.views.LokalMaterialButton;

import views.ViewFinder;

public final class TwoButtonBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final LokalMaterialButton primaryButton;
    public final LokalMaterialButton secondaryButton;

    public TwoButtonBinding(
            ConstraintLayout root,
            LokalMaterialButton primaryButton,
            LokalMaterialButton secondaryButton) {

        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    /**
     * `id` is reassigned before each lookup, so a layout missing only `secondary_button` fails
     * with that name. The root must be a ConstraintLayout for the cast to succeed.
     */
    public static TwoButtonBinding bind(View view) {
        int id = R.id.primary_button;
        LokalMaterialButton primaryButton = (LokalMaterialButton) ViewFinder.findChildViewById(view, id);
        if (primaryButton != null) {
            id = R.id.secondary_button;
            LokalMaterialButton secondaryButton = (LokalMaterialButton) ViewFinder.findChildViewById(view, id);
            if (secondaryButton != null) {
                return new TwoButtonBinding((ConstraintLayout) view, primaryButton, secondaryButton);
            }
        }

        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
