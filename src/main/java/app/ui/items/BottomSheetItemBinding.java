/*
 * Holds one options-sheet row's views for the sheet's list code to fill and make clickable. The
 * constructor stores what it is given without any lookups, and getRoot returns rootView.
 */
package app.ui.items;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of one options-sheet row: the row (also its click target), its icon and its text.
 */
public final class BottomSheetItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;
    @NonNull
    public final LinearLayoutCompat clickTarget;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final AppCompatTextView title;

    /**
     * rootView and clickTarget are separate parameters, so a caller may pass the same row view for
     * both when the row serves as its own click target.
     */
    public BottomSheetItemBinding(@NonNull LinearLayoutCompat rootView, @NonNull LinearLayoutCompat clickTarget,
            @NonNull AppCompatImageView icon, @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.clickTarget = clickTarget;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
