/*
 * Holds the views of a main content screen under a CoordinatorLayout root: a submit button, two
 * circle avatars, a progress bar, an overlay, a divider, a name and a pager. It also holds nested
 * bindings for the body, header, empty state and footer. It is filled only through the
 * constructor, and getRoot returns rootView.
 */
package app.ui.binding;

import base.ViewBindingBase;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

import lokal.libraries.design.views.LokalMaterialButton;

import binding.HeaderBinding;

public final class MainContentBinding implements ViewBindingBase {
    @NonNull
    public final CoordinatorLayout rootView;
    @NonNull
    public final RelativeActionBinding body;
    @NonNull
    public final LokalMaterialButton submitButton;
    @NonNull
    public final CircleImageView avatarView;
    @NonNull
    public final HeaderBinding header;
    /**
     * Kept apart from rootView even though both are CoordinatorLayouts. getRoot returns rootView,
     * never this field.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final FormBinding empty;
    @NonNull
    public final RelativeLayout overlayLayout;
    /**
     * Shares its type with avatarView, so the two constructor arguments can be swapped without a
     * compile error.
     */
    @NonNull
    public final CircleImageView profileAvatar;
    @NonNull
    public final FooterBinding footer;
    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final ViewPager pager;

    /**
     * Each nested binding argument brings its own root. Only rootView is what getRoot exposes for
     * this screen.
     */
    public MainContentBinding(@NonNull CoordinatorLayout rootView,
            @NonNull RelativeActionBinding body, @NonNull LokalMaterialButton submitButton,
            @NonNull CircleImageView avatarView, @NonNull HeaderBinding header,
            @NonNull CoordinatorLayout coordinatorLayout, @NonNull ProgressBar progressBar,
            @NonNull FormBinding empty, @NonNull RelativeLayout overlayLayout,
            @NonNull CircleImageView profileAvatar, @NonNull FooterBinding footer,
            @NonNull View dividerView, @NonNull TextView nameView, @NonNull ViewPager pager) {
        this.rootView = rootView;
        this.body = body;
        this.submitButton = submitButton;
        this.avatarView = avatarView;
        this.header = header;
        this.coordinatorLayout = coordinatorLayout;
        this.progressBar = progressBar;
        this.empty = empty;
        this.overlayLayout = overlayLayout;
        this.profileAvatar = profileAvatar;
        this.footer = footer;
        this.dividerView = dividerView;
        this.nameView = nameView;
        this.pager = pager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
