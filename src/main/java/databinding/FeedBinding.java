package databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.ui.binding.ScrollTextBinding;
import app.ui.binding.ScrollableBinding;
import app.ui.binding.ZoomPanBinding;
import lokal.libraries.common.ui.widgets.RecyclerViewEmptySupport;

/**
 * Binding of the profile feed (fragment_feed): the list in its pull-to-refresh, the message and
 * try-again panels, the empty text and the two banner stubs shown at the end of the list.
 */
public final class FeedBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final ScrollTextBinding scrollText;
    @NonNull
    public final ScrollableBinding scrollable;
    @NonNull
    public final ViewStub femaleUserWithNoProfilePhoto;
    @NonNull
    public final ZoomPanBinding emptyView;
    @NonNull
    public final RecyclerViewEmptySupport recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final ViewStub unpaidUserDataExhausted;
    // The unlocks-left footer is bound from the same layout, so the feed's callers build this
    // binding with the views they look up themselves.
    @NonNull
    public final FeedFooterBinding footer;

    public FeedBinding(@NonNull RelativeLayout rootView, @NonNull ScrollTextBinding scrollText,
            @NonNull ScrollableBinding scrollable, @NonNull ViewStub femaleUserWithNoProfilePhoto,
            @NonNull ZoomPanBinding emptyView, @NonNull RecyclerViewEmptySupport recyclerView,
            @NonNull SwipeRefreshLayout swipeRefresh, @NonNull ViewStub unpaidUserDataExhausted) {
        this.rootView = rootView;
        this.scrollText = scrollText;
        this.scrollable = scrollable;
        this.femaleUserWithNoProfilePhoto = femaleUserWithNoProfilePhoto;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.unpaidUserDataExhausted = unpaidUserDataExhausted;
        this.footer = FeedFooterBinding.bind(rootView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
