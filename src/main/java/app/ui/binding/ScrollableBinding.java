/*
 * Holds a root container and two child views whose roles the caller decides. The variant picks
 * whether getRoot treats the root as a ConstraintLayout (0) or a NestedScrollView (any other
 * value), so a mismatched pair throws ClassCastException on getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;

public final class ScrollableBinding implements ViewBinding {
    public final ViewGroup root;
    public final View second;
    public final View first;
    public final int variant;

    public ScrollableBinding(ViewGroup root, View first, View second, int variant) {
        this.variant = variant;
        this.root = root;
        this.first = first;
        this.second = second;
    }

    @Override
    public View getRoot() {
        switch (this.variant) {
            case 0: {
                ConstraintLayout root = (ConstraintLayout) this.root;
                return root;
            }
            default: {
                NestedScrollView container = (NestedScrollView) this.root;
                return container;
            }
        }
    }

}
