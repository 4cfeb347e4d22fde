package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import lokal.feature.matrimony.R;

/**
 * Binding of the feed's footer that tells, for a moment after an unlock, how many unlocks are
 * left.
 */
public final class FeedFooterBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView remainingText;

    public FeedFooterBinding(@NonNull LinearLayout rootView, @NonNull TextView remainingText) {
        this.rootView = rootView;
        this.remainingText = remainingText;
    }

    /** Binds the footer inside the feed layout [feed]. */
    @NonNull
    public static FeedFooterBinding bind(@NonNull View feed) {
        LinearLayout root = feed.findViewById(R.id.layout_feed_footer);
        TextView remainingText = feed.findViewById(R.id.tv_unlocks_remaining);
        if (root == null || remainingText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(feed.getResources().getResourceName(R.id.layout_feed_footer)));
        }
        return new FeedFooterBinding(root, remainingText);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
