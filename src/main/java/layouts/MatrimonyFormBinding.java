/*
 * Holds the page's views as final fields that a page fragment can use without looking them up. The
 * constructor fills each field once, and getRoot hands back the scroll view that wraps the whole
 * page. The four dropdowns and the name input take the user's answers, while the two Guideline
 * fields are ConstraintLayout anchors that place them.
 */
package layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import app.ui.binding.FormBinding;
import lokal.feature.matrimony.ui.customview.MatrimonyDropdownView;

/**
 * The old form's personal page (fragment_matrimony_form_personal_info): profile-for, gender,
 * height and birth date dropdowns and the name input.
 */
public final class MatrimonyFormBinding implements ViewBinding {
    /**
     * The outermost view of the page; getRoot returns this NestedScrollView, so whoever attaches
     * the binding attaches it.
     */
    @NonNull
    public final NestedScrollView rootView;
    @NonNull
    public final MatrimonyDropdownView profileForView;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final MatrimonyDropdownView genderView;
    @NonNull
    public final MatrimonyDropdownView heightView;
    /**
     * The name input is a FormBinding of its own rather than one view, so its inner views are
     * reached through this nested binding.
     */
    @NonNull
    public final FormBinding nameBinding;
    @NonNull
    public final MatrimonyDropdownView birthDateView;
    @NonNull
    public final Guideline endGuideline;
    // The layout variant the page passes; the personal page has one (1).
    public final int variant;

    public MatrimonyFormBinding(@NonNull NestedScrollView rootView, @NonNull MatrimonyDropdownView profileForView,
            @NonNull Guideline guideline, @NonNull MatrimonyDropdownView genderView,
            @NonNull MatrimonyDropdownView heightView, @NonNull FormBinding nameBinding,
            @NonNull MatrimonyDropdownView birthDateView, @NonNull Guideline endGuideline, int variant) {
        this.rootView = rootView;
        this.profileForView = profileForView;
        this.guideline = guideline;
        this.genderView = genderView;
        this.heightView = heightView;
        this.nameBinding = nameBinding;
        this.birthDateView = birthDateView;
        this.endGuideline = endGuideline;
        this.variant = variant;
    }

    /**
     * ViewBinding's contract: this root is the view a fragment returns from onCreateView.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
