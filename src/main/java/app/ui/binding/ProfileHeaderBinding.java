/*
 * Holds a profile header's views under a ConstraintLayout root: a shapeable avatar, a nested
 * action bar binding, and five text views for name, subtitle, date, body and count. It is filled
 * only through the constructor.
 */
package app.ui.binding;

import base.ViewBindingBase;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import app.common.binding.ActionBarBinding;

public final class ProfileHeaderBinding implements ViewBindingBase {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ShapeableImageView avatarView;
    @NonNull
    public final ActionBarBinding header;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView dateView;
    @NonNull
    public final TextView bodyView;
    @NonNull
    public final TextView countView;

    /**
     * The five TextView arguments are positional, so their order alone decides which field each
     * view lands in.
     */
    public ProfileHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShapeableImageView avatarView, @NonNull ActionBarBinding header,
            @NonNull TextView nameView, @NonNull TextView subtitleView, @NonNull TextView dateView,
            @NonNull TextView bodyView, @NonNull TextView countView) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.header = header;
        this.nameView = nameView;
        this.subtitleView = subtitleView;
        this.dateView = dateView;
        this.bodyView = bodyView;
        this.countView = countView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the root given to the constructor. The action bar's views are reached through
        // header.
        return rootView;
    }

}
