/*
 * Wraps a feature row's icon and label. bind finds both children by id under a view the caller
 * already has and builds the binding, and getRoot returns that view. Nothing is inflated here, so
 * the view passed in must already hold both children.
 */
package commonbindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.feature.matrimony.R;

/**
 * One included feature row (an icon and its label), as the package listing's card shows three.
 */
public final class IncludeItemBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    @NonNull
    public final AppCompatImageView ivIcon;
    @NonNull
    public final AppCompatTextView tvLabel;

    public IncludeItemBinding(@NonNull View rootView, @NonNull AppCompatImageView ivIcon,
            @NonNull AppCompatTextView tvLabel) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvLabel = tvLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Binds an included row; a missing child throws naming it, as generated bindings do. */
    @NonNull
    public static IncludeItemBinding bind(@NonNull View rootView) {
        // id is set before each lookup so that, when one fails, the exception names the id that
        // was missing. ivIcon is checked first, and tvLabel only once the icon has been found.
        int id = R.id.ivIcon;
        AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivIcon != null) {
            id = R.id.tvLabel;
            AppCompatTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel != null) {
                return new IncludeItemBinding(rootView, ivIcon, tvLabel);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
