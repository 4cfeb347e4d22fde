/*
 * Wraps a ConstraintLayout root and its single view-packages button. bind finds the button by its
 * named id and throws a NullPointerException carrying the id's resource name if it is absent.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import lokal.feature.matrimony.R;
import lokal.libraries.design.views.LokalMaterialButton;
import views.ViewFinder;

public final class ButtonRootBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LokalMaterialButton btnViewPackages;

    public ButtonRootBinding(@NonNull ConstraintLayout rootView, @NonNull LokalMaterialButton button) {
        this.rootView = rootView;
        this.btnViewPackages = button;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Binds the feed's unpaid banner (its view-packages button) once its stub inflates. */
    @NonNull
    public static ButtonRootBinding bind(@NonNull View view) {
        LokalMaterialButton button = ViewFinder.findChildViewById(view, R.id.btn_view_packages);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.btn_view_packages)));
        }
        // The view passed in must itself be the ConstraintLayout root. Otherwise this cast throws
        // ClassCastException, even though the button was already found.
        return new ButtonRootBinding((ConstraintLayout) view, button);
    }
}
