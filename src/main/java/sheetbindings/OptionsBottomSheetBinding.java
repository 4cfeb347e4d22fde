/*
 * Holds direct references to the views of one inflated options sheet layout, so callers reach the
 * close icon, title, divider and list without looking them up by id. Every reference is fixed when
 * the object is built and never changes.
 */
package sheetbindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the options sheet: close icon, title, the divider under it and the options list.
 */
public final class OptionsBottomSheetBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView closeIcon;
    @NonNull
    public final View divider;
    @NonNull
    public final RecyclerView optionsList;
    @NonNull
    public final AppCompatTextView title;

    /**
     * Only stores the views it is given and finds nothing itself, so the caller must pass views
     * from the same inflated layout.
     */
    public OptionsBottomSheetBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView closeIcon,
            @NonNull View divider, @NonNull RecyclerView optionsList, @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.divider = divider;
        this.optionsList = optionsList;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The layout's top ConstraintLayout, which is what gets attached as the sheet's content.
        return rootView;
    }
}
