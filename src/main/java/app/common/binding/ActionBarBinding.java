package app.common.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import lokal.feature.matrimony.R;
import lokal.libraries.design.views.LokalMaterialButton;
import views.ViewFinder;

/**
 * A row of two actions (primary and secondary button) under a LinearLayout container, as the
 * profile card's and the profile screen's action stubs inflate it.
 */
public final class ActionBarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout actionsContainer;
    @NonNull
    public final LokalMaterialButton primaryButton;
    @NonNull
    public final LokalMaterialButton secondaryButton;

    public ActionBarBinding(@NonNull LinearLayout actionsContainer,
            @NonNull LokalMaterialButton primaryButton,
            @NonNull LokalMaterialButton secondaryButton) {
        this.actionsContainer = actionsContainer;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return actionsContainer;
    }

    /**
     * Throws a NullPointerException naming the first missing button.
     */
    @NonNull
    public static ActionBarBinding bind(@NonNull View rootView) {
        int id = R.id.primary_button;
        LokalMaterialButton primaryButton = ViewFinder.findChildViewById(rootView, id);
        if (primaryButton != null) {
            id = R.id.secondary_button;
            LokalMaterialButton secondaryButton = ViewFinder.findChildViewById(rootView, id);
            if (secondaryButton != null) {
                return new ActionBarBinding((LinearLayout) rootView, primaryButton, secondaryButton);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /** The older details screen's name for the bar itself. */
    @NonNull
    public LinearLayout getContainer() {
        return actionsContainer;
    }
}
