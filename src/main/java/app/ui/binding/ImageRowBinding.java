/*
 * Holds a single image inside a LinearLayout and returns that layout as the root; both references
 * come from the caller unchecked.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import base.ViewBindingBase;

public final class ImageRowBinding implements ViewBindingBase {
    public final ImageView icon;
    public final LinearLayout root;

    public ImageRowBinding(LinearLayout root, ImageView icon) {
        this.root = root;
        this.icon = icon;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
