/*
 * Adapter delegate that shows one kind of ad in a RecyclerView. `d` accepts items that are Ad
 * objects with type 1007. `c` inflates `item_cv` and wraps it in an AdViewHolder, which resolves
 * its child views once into nested bindings. `e` either applies partial payloads or fully binds
 * the ad's text, call-to-action label and media row. Clicks on the holder's views go to the
 * AdClickListener with `d()` and the bound ad.
 */
package ui.ads;

import inflation.ViewInflater;

import listeners.AdClickListener;

import views.ViewFinder;

import holders.BaseViewHolder;

import app.analytics.AnalyticsEvent;

import app.ui.binding.ButtonRowBinding2;
import app.ui.binding.ImageRowBinding;
import app.ui.binding.TitleSubtitleBinding;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

import lokal.libraries.common.api.datamodels.ads.Ad;
import lokal.libraries.common.api.datamodels.ads.Creative;
import lokal.libraries.common.api.datamodels.comment.CommentsData;
import lokal.libraries.common.api.datamodels.interfaces.AdListable;
import lokal.libraries.common.api.datamodels.interfaces.Commentable;
import lokal.libraries.common.api.datamodels.posts.Like;
import lokal.libraries.common.utils.ImageLoader;
import lokal.libraries.design.views.LokalButton;

public final class AdListDelegate extends g8.a_2 {

    /**
     * Read in `c` when each holder is created and copied into it, so changing this field later
     * does not affect existing holders. It must be set before clicks arrive.
     */
    public AdClickListener clickListener;

    public static final class AdViewHolder extends BaseViewHolder<Ad> {

        /**
         * Built once in the constructor; `e` relies on `layout` being a ButtonRowBinding2,
         * `header` a RelativeLayout and `media` an ImageRowBinding.
         */
        public final TitleSubtitleBinding binding;
        public final Context context;
        public final AdClickListener clickListener;
        /**
         * Null until the first full bind in `e`; `onViewClicked` reports whatever ad was bound
         * last.
         */
        public Ad ad;

        /**
         * Lookup order is `title_view` in the item, `icon` inside it, `subtitle_view` in the item,
         * then `my_button1` and `subtitle` inside that. `id` tracks the last id tried, and each
         * throw uses the resources of the view that was searched.
         */
        public AdViewHolder(Context context, View itemView, AdClickListener clickListener) {
            super(context, itemView);
            this.context = context;
            this.clickListener = clickListener;

            int id = R.id.title_view;
            View titleView = ViewFinder.findChildViewById(itemView, id);
            if (titleView != null) {

                id = R.id.icon;
                ImageView imageView = (ImageView) ViewFinder.findChildViewById(titleView, id);

                if (imageView == null) {
                    throw new NullPointerException(
                            "Missing required view with ID: "
                                    .concat(titleView.getResources().getResourceName(id)));
                }

                ImageRowBinding imageBinding =
                        new ImageRowBinding((LinearLayout) titleView, imageView);

                // `item_cv` must have a RelativeLayout root or this cast throws.
                RelativeLayout rootLayout = (RelativeLayout) itemView;

                id = R.id.subtitle_view;
                View subtitleView = ViewFinder.findChildViewById(itemView, id);

                if (subtitleView != null) {

                    id = R.id.my_button1;
                    LokalButton button = (LokalButton) ViewFinder.findChildViewById(subtitleView, id);

                    if (button != null) {

                        id = R.id.subtitle;
                        TextView textView = (TextView) ViewFinder.findChildViewById(subtitleView, id);

                        if (textView != null) {

                            RelativeLayout subtitleLayout = (RelativeLayout) subtitleView;
                            // Tag 1 tells ButtonRowBinding2 to cast its container to
                            // RelativeLayout; the subtitle layout is passed both as the second
                            // button slot and as the container.
                            ButtonRowBinding2 buttonBinding =
                                    new ButtonRowBinding2(1, button, subtitleLayout, subtitleLayout, textView);

                            this.binding = new TitleSubtitleBinding(rootLayout, imageBinding, rootLayout, buttonBinding, 1);
                            return;
                        }
                    }
                    // Reached when `my_button1` or `subtitle` is missing, naming whichever was
                    // tried last.
                    throw new NullPointerException(
                            "Missing required view with ID: "
                                    .concat(subtitleView.getResources().getResourceName(id)));
                }
            }
            // Reached when `title_view` or `subtitle_view` is missing.
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(itemView.getResources().getResourceName(id)));
        }

        @Override
        public final void onViewClicked(View v) {
            int viewId = v.getId();
            // Both recognised ids call the listener the same way; any other id does nothing.
            AdClickListener listener = clickListener;

            if (viewId == R.id.my_button1) {
                listener.onAdClicked(d(), ad);
            } else if (viewId == 2131363150) {
                listener.onAdClicked(d(), ad);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder c(RecyclerView parent) {
        return new AdViewHolder(
                parent.getContext(),
                ViewInflater.inflate(parent, R.layout.item_cv, parent, false),
                clickListener);
    }

    @Override
    public final boolean d(Object item, List items) {
        // The cast runs before the instanceof check, so an item that is not AdListable throws
        // instead of returning false.
        AdListable candidate = (AdListable) item;
        return candidate instanceof Ad
                && candidate.getType() == 1007;
    }

    @Override
    public final void e(Object item, RecyclerView.ViewHolder holder, List payloads) {
        Ad ad = (Ad) item;
        AdViewHolder viewHolder = (AdViewHolder) holder;

        if (!payloads.isEmpty()) {

            for (Object payload : payloads) {
                // Like and AnalyticsEvent payloads are skipped without touching the view.
                if (payload instanceof Like) {
                    Like like = (Like) payload;
                    continue;
                }
                if (payload instanceof AnalyticsEvent) {
                    AnalyticsEvent event = (AnalyticsEvent) payload;
                    continue;
                }

                if (payload instanceof CommentsData) {
                    // CommentsData is applied only when the holder implements Commentable.
                    if ((Object) viewHolder instanceof Commentable) {
                        ((Commentable) (Object) viewHolder).showComments((CommentsData) payload);
                    }
                }
            }

        } else {

            Objects.toString(ad);
            // Stored so later clicks report this ad rather than the one a recycled holder showed
            // before.
            viewHolder.ad = ad;

            // Listeners are set on every full bind; the holder itself handles the clicks through
            // `onViewClicked`.
            TitleSubtitleBinding binding = viewHolder.binding;

            ((LokalButton) ((ButtonRowBinding2) binding.layout).primaryButton).setOnClickListener(viewHolder);

            ((RelativeLayout) binding.header).setOnClickListener(viewHolder);

            ButtonRowBinding2 buttonBinding = (ButtonRowBinding2) binding.layout;
            buttonBinding.labelText.setText(ad.getText());

            LokalButton button = (LokalButton) buttonBinding.primaryButton;
            // A null call-to-action yields an empty label, so a recycled holder never keeps the
            // previous ad's button text.
            button.setText(
                    ad.getCallToAction() == null ? "" : ad.getCallToAction().getName());

            List<Creative> creatives = ad.getCreatives();
            // The button row's container; hiding it hides the text row.
            View divider = buttonBinding.container;
            Object media = binding.media;

            // An image creative replaces the text row with the image row.
            if (creatives != null
                    && !ad.getCreatives().isEmpty()
                    && ((Creative) ad.getCreatives().get(0)).getType() == 1) {

                ImageRowBinding imageBinding = (ImageRowBinding) media;
                imageBinding.root.setVisibility(View.VISIBLE);
                ((RelativeLayout) divider).setVisibility(View.GONE);

                // Only the first creative's file is loaded, into the image row's icon view.
                String fileUrl = ((Creative) ad.getCreatives().get(0)).getFile();
                ImageLoader.loadImage(viewHolder.context, fileUrl, imageBinding.icon, R.drawable.ic_request);

            } else {

                ((ImageRowBinding) media).root.setVisibility(View.GONE);
                ((RelativeLayout) divider).setVisibility(View.VISIBLE);
            }
        }
    }
}
