package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import lokal.libraries.design.views.LokalMaterialButton;

/**
 * Binding whose getRoot returns the ConstraintLayout root given to the constructor.
 */
public final class ButtonRootBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    public ButtonRootBinding(@NonNull ConstraintLayout rootView, @NonNull LokalMaterialButton button) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
