/*
 * Holds two views with no separate root field: first doubles as the root, returned as a TextView
 * for variant 0 or as a ZoomPanImageView for any other value. The constructor parameters named
 * root and button are stored in first and second.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import lokal.libraries.common.ui.views.ZoomPanImageView;

public final class ZoomPanBinding implements ViewBinding {
    public final View first;
    public final View second;
    public final int variant;

    public ZoomPanBinding(View root, View button, int variant) {
        this.variant = variant;
        this.first = root;
        this.second = button;
    }

    @Override
    public View getRoot() {
        switch (this.variant) {
            case 0: {
                TextView root = (TextView) this.first;
                return root;
            }
            default: {
                ZoomPanImageView root = (ZoomPanImageView) this.first;
                return root;
            }
        }
    }
}
