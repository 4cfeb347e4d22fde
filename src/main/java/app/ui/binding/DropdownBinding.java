/*
 * Pairs a dropdown view with the nested scroll view around it and reports the scroll view as the
 * root; both references come from the caller unchecked.
 */
package app.ui.binding;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import base.ViewBindingBase;
import lokal.feature.matrimony.ui.customview.MatrimonyDropdownView;

public final class DropdownBinding implements ViewBindingBase {
    public final MatrimonyDropdownView dropdown;
    public final NestedScrollView scroll;

    public DropdownBinding(NestedScrollView scroll, MatrimonyDropdownView dropdown) {
        this.scroll = scroll;
        this.dropdown = dropdown;
    }

    @Override
    public final View getRoot() {
        return scroll;
    }
}
