/*
 * Holds a NestedScrollView root and the message text it contains, both given to the constructor;
 * `getRoot` returns the scroll view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;

public final class ScrollTextBinding implements ViewBinding {
    public final NestedScrollView root;
    public final TextView messageText;

    public ScrollTextBinding(
            NestedScrollView root,
            TextView messageText) {

        this.root = root;
        this.messageText = messageText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
