/*
 * Holds the views of an article detail screen: an image, two buttons, containers, a scroll view, a
 * list, a toolbar, text views and a web view, plus nested bindings for an included body and
 * header. It has no bind or inflate method, so whoever creates it must look up every view and pass
 * them to the constructor. getRoot hands back the ConstraintLayout given first.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import sections.ToolbarBinding;

import lokal.libraries.design.views.LokalButton;

public final class ArticleDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LokalButton primaryButton;
    @NonNull
    public final LokalButton secondaryButton;
    @NonNull
    public final ConstraintLayout containerA;
    @NonNull
    public final ConstraintLayout containerB;
    @NonNull
    public final RelativeLayout layoutTop;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final RelativeLayout layoutBottom;
    /**
     * The body's own root class follows its layout type, as RelativeActionBinding.getRoot decides,
     * not this layout's root.
     */
    @NonNull
    public final RelativeActionBinding body;
    /**
     * header is a nested binding, so its views are reached through it rather than through fields
     * here.
     */
    @NonNull
    public final ToolbarBinding header;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView dateView;
    @NonNull
    public final TextView authorView;
    @NonNull
    public final TextView tagView;
    @NonNull
    public final TextView summaryView;
    @NonNull
    public final TextView footerView;
    @NonNull
    public final WebView webView;

    /**
     * Arguments are positional and several share a type: seven TextViews in a row, two buttons,
     * three ConstraintLayouts counting the root, and two RelativeLayouts. Swapping neighbours
     * still compiles but binds the wrong views to the named fields.
     */
    public ArticleDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
            @NonNull LokalButton primaryButton, @NonNull LokalButton secondaryButton,
            @NonNull ConstraintLayout containerA, @NonNull ConstraintLayout containerB,
            @NonNull RelativeLayout layoutTop, @NonNull NestedScrollView scrollView,
            @NonNull RelativeLayout layoutBottom, @NonNull RelativeActionBinding body,
            @NonNull ToolbarBinding header, @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar,
            @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull TextView dateView,
            @NonNull TextView authorView, @NonNull TextView tagView, @NonNull TextView summaryView,
            @NonNull TextView footerView, @NonNull WebView webView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.containerA = containerA;
        this.containerB = containerB;
        this.layoutTop = layoutTop;
        this.scrollView = scrollView;
        this.layoutBottom = layoutBottom;
        this.body = body;
        this.header = header;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.dateView = dateView;
        this.authorView = authorView;
        this.tagView = tagView;
        this.summaryView = summaryView;
        this.footerView = footerView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the constraint layout passed as rootView, not either of the two container
        // layouts.
        return rootView;
    }

}
