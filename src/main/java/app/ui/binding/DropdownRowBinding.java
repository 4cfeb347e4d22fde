/*
 * Pairs a dropdown view with its LinearLayout container, which getRoot returns. It implements the
 * library ViewBinding interface directly rather than the shared base.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import lokal.feature.matrimony.ui.customview.MatrimonyDropdownView;

import androidx.viewbinding.ViewBinding;

public final class DropdownRowBinding implements ViewBinding {
    public final MatrimonyDropdownView dropdown;
    public final LinearLayout root;

    public DropdownRowBinding(LinearLayout root, MatrimonyDropdownView dropdown) {
        this.root = root;
        this.dropdown = dropdown;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
