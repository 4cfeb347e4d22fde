/*
 * Holds the views of a scrolling list screen under a ConstraintLayout root: an image, a button, a
 * view stub, a linear layout, a scroll view, two progress bars, a title, a group, a list and a
 * toolbar. It also holds nested body and footer bindings. It is filled only through the
 * constructor, and getRoot returns that root.
 */
package app.ui.binding;

import base.ViewBindingBase;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import lokal.libraries.common.ui.widgets.RecyclerViewEmptySupport;
import lokal.libraries.design.views.LokalMaterialButton;

public final class ScrollListBinding implements ViewBindingBase {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LokalMaterialButton button;
    @NonNull
    public final RelativeActionBinding body;
    /**
     * Refers to the stub itself. Once a ViewStub is inflated, it removes itself from its parent
     * and the inflated view takes its place, so this field does not point at the inflated content.
     */
    @NonNull
    public final ViewStub stubView;
    /**
     * A nested binding whose root is the footer layout; its own views are reached through it.
     */
    @NonNull
    public final RadioItemBinding footer;
    @NonNull
    public final LinearLayoutCompat linearLayout;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * Shares its type with progressBar, so the two are told apart only by their position in the
     * constructor.
     */
    @NonNull
    public final ProgressBar secondaryProgress;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final Group group;
    @NonNull
    public final RecyclerViewEmptySupport recyclerView;
    @NonNull
    public final Toolbar toolbar;

    public ScrollListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
            @NonNull LokalMaterialButton button, @NonNull RelativeActionBinding body,
            @NonNull ViewStub stubView, @NonNull RadioItemBinding footer,
            @NonNull LinearLayoutCompat linearLayout, @NonNull NestedScrollView scrollView,
            @NonNull ProgressBar progressBar, @NonNull ProgressBar secondaryProgress,
            @NonNull TextView titleView, @NonNull Group group,
            @NonNull RecyclerViewEmptySupport recyclerView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.button = button;
        this.body = body;
        this.stubView = stubView;
        this.footer = footer;
        this.linearLayout = linearLayout;
        this.scrollView = scrollView;
        this.progressBar = progressBar;
        this.secondaryProgress = secondaryProgress;
        this.titleView = titleView;
        this.group = group;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
