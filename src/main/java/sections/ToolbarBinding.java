/*
 * Hands out the contact header's views as fields, so callers reach the call-us and write-to-us
 * rows without looking them up. The constructor receives all three views already found, and
 * getRoot returns the scroll view that holds them.
 */
package sections;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * The selected-package screen's contact header: a scrolling root holding the call-us and
 * write-to-us rows.
 */
public final class ToolbarBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView root;
    @NonNull
    public final RelativeLayout callUsButton;
    @NonNull
    public final RelativeLayout writeToUsButton;

    public ToolbarBinding(@NonNull NestedScrollView root, @NonNull RelativeLayout callUsButton,
            @NonNull RelativeLayout writeToUsButton) {
        this.root = root;
        this.callUsButton = callUsButton;
        this.writeToUsButton = writeToUsButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
