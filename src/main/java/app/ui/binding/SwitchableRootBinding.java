/*
 * Holds a root plus four child references, the first two kept only as Object, and returns the root
 * under a cast chosen by variant. The constructor takes any ConstraintLayout, yet variant 1
 * recasts the root to RoundedCornerConstraintLayout, so that variant needs a root of that class.
 * Variant 0 and every other value return it as a plain ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;
import lokal.libraries.common.ui.views.RoundedCornerConstraintLayout;

public final class SwitchableRootBinding implements ViewBinding {
    public final ViewGroup root;
    public final Object second;
    public final Object first;
    public final View third;
    public final View fourth;
    // Selects which layout this binding was created for
    public final int variant;

    public SwitchableRootBinding(ConstraintLayout root, View first, View second, View third, TextView fourth, int variant) {
        this.variant = variant;
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public View getRoot() {
        switch (this.variant) {
            case 0: {
                ConstraintLayout scroll = (ConstraintLayout) this.root;
                return scroll;
            }
            case 1: {
                RoundedCornerConstraintLayout root = (RoundedCornerConstraintLayout) this.root;
                return root;
            }
            default: {
                ConstraintLayout root = (ConstraintLayout) this.root;
                return root;
            }
        }
    }
}
