/*
 * Wraps a ConstraintLayout root. inflate also fills the toast text and container fields, which
 * stay null when the constructor is used directly.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;

import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import lokal.feature.matrimony.R;

public final class SimpleRootBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    // The help page's confirmation toast: its text, drawn inside the root.
    public TextView toastText;
    /**
     * Set by inflate to the root itself, so it is the same object as rootView.
     */
    public View toastContainer;

    public SimpleRootBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    /** Inflates the help page's confirmation toast (help_toast). */
    @NonNull
    public static SimpleRootBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must place the root before the
        // toast can be seen.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.help_toast, null, false);
        SimpleRootBinding binding = new SimpleRootBinding(root);
        binding.toastText = root.findViewById(R.id.toast_text);
        binding.toastContainer = root;
        return binding;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
