/*
 * Holds the extra-info page's three dropdowns, a guideline and the scrolling root, all set once by
 * the constructor from views the caller has already found. The class adds no lookup or behavior of
 * its own; callers work with the dropdowns through these fields directly.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import lokal.feature.matrimony.ui.customview.MatrimonyDropdownView;

/**
 * The old form's extra page (extra_info_form): the disability, dietary habit and marital status
 * dropdowns.
 */
public final class ExtraInfoFormBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;
    @NonNull
    public final MatrimonyDropdownView differentlyAbled;
    @NonNull
    public final MatrimonyDropdownView dietaryHabit;
    @NonNull
    public final MatrimonyDropdownView maritalStatus;
    /**
     * A Guideline draws nothing; in a ConstraintLayout it only serves as an anchor that other
     * views are constrained to.
     */
    @NonNull
    public final Guideline topEndMargin;

    public ExtraInfoFormBinding(@NonNull NestedScrollView rootView,
            @NonNull MatrimonyDropdownView differentlyAbled, @NonNull MatrimonyDropdownView dietaryHabit,
            @NonNull MatrimonyDropdownView maritalStatus, @NonNull Guideline topEndMargin) {
        this.rootView = rootView;
        this.differentlyAbled = differentlyAbled;
        this.dietaryHabit = dietaryHabit;
        this.maritalStatus = maritalStatus;
        this.topEndMargin = topEndMargin;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
