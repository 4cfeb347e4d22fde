package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import base.ViewBindingBase;

/**
 * The binding of the sheet layout that WebSheetBinding holds: only its root, as nothing
 * reads a view inside it.
 */
public final class SheetContentBinding implements ViewBindingBase {
    @NonNull
    public final View rootView;

    public SheetContentBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
