/*
 * Groups a WebView, an image, a progress bar and a nested content binding with two nested scroll
 * containers, all supplied by the caller. getRoot returns scroll, never scrollSecondary, so scroll
 * is the container that has to be placed in the hierarchy.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import base.ViewBindingBase;
import lokal.libraries.common.ui.widgets.NestedScrollViewForSheet;

public final class WebSheetBinding implements ViewBindingBase {

    public final ImageView image;
    public final NestedScrollViewForSheet scroll;
    public final NestedScrollViewForSheet scrollSecondary;
    public final SheetContentBinding sheet;
    public final WebView web;
    public final ProgressBar progress;

    public WebSheetBinding(NestedScrollViewForSheet scroll, WebView web,
                           ImageView image, SheetContentBinding sheet,
                           NestedScrollViewForSheet scrollSecondary, ProgressBar progress) {
        this.scroll = scroll;
        this.web = web;
        this.image = image;
        this.sheet = sheet;
        this.scrollSecondary = scrollSecondary;
        this.progress = progress;
    }

    @Override
    public final View getRoot() {
        return scroll;
    }
}
