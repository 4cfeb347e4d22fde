/*
 * Carries the page's scroll root and its two dropdown views for the code that fills and reads
 * them. It does no lookups itself, so whoever builds it must pass views already found in the
 * inflated page. getRoot returns the NestedScrollView passed in.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import lokal.feature.matrimony.ui.customview.MatrimonyDropdownView;

/**
 * The old form's professional page (fragment_matrimony_form_professional): the job type and the
 * monthly income dropdowns.
 */
public final class ProfessionalInfoBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;
    @NonNull
    public final MatrimonyDropdownView occupationDropdown;
    @NonNull
    public final MatrimonyDropdownView salaryDropdown;

    public ProfessionalInfoBinding(@NonNull NestedScrollView rootView,
            @NonNull MatrimonyDropdownView occupationDropdown,
            @NonNull MatrimonyDropdownView salaryDropdown) {
        this.rootView = rootView;
        this.occupationDropdown = occupationDropdown;
        this.salaryDropdown = salaryDropdown;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
