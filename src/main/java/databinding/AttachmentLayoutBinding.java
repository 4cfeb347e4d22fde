/*
 * Wraps the attach box's root ConstraintLayout so it can be handled as a ViewBinding; getRoot
 * returns that same view, and no child views are exposed.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the submit-a-query screen's attach box (ll_attach).
 */
public final class AttachmentLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public AttachmentLayoutBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
