package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import base.ViewBindingBase;

/**
 * The binding of the footer layout that MainContentBinding includes: only its root, as nothing
 * reads a view inside it.
 */
public final class FooterBinding implements ViewBindingBase {
    @NonNull
    public final View rootView;

    public FooterBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
