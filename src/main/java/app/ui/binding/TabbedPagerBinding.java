/*
 * Holds a tabbed pager screen's views under a RelativeLayout root: an icon, a content layout, a
 * progress bar, an action button, a title, a tab layout and a swipeable pager. It also holds
 * nested body and empty-state bindings. It is filled only through the constructor.
 */
package app.ui.binding;

import base.ViewBindingBase;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;

import lokal.libraries.common.ui.widgets.CustomSwipeableScrollViewPager;
import lokal.libraries.design.views.LokalMaterialButton;

public final class TabbedPagerBinding implements ViewBindingBase {
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final ImageView iconView;
    /**
     * body comes from RelativeActionBinding, whose root class follows its own layout type rather
     * than this layout's.
     */
    @NonNull
    public final RelativeActionBinding body;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final LokalMaterialButton actionButton;
    @NonNull
    public final FormBinding empty;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final CustomSwipeableScrollViewPager swipePager;

    /**
     * rootView and contentLayout are both RelativeLayouts, so only their order in the call keeps
     * them apart.
     */
    public TabbedPagerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconView,
            @NonNull RelativeActionBinding body, @NonNull RelativeLayout contentLayout,
            @NonNull ProgressBar progressBar, @NonNull LokalMaterialButton actionButton,
            @NonNull FormBinding empty, @NonNull TextView titleView, @NonNull TabLayout tabLayout,
            @NonNull CustomSwipeableScrollViewPager swipePager) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.body = body;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.actionButton = actionButton;
        this.empty = empty;
        this.titleView = titleView;
        this.tabLayout = tabLayout;
        this.swipePager = swipePager;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns rootView, not contentLayout.
        return rootView;
    }

}
