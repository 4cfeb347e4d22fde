package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding for a layout whose only bound view is its ConstraintLayout root.
 */
public final class SimpleRootBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public SimpleRootBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
