/*
 * Supplies the list rows for matrimony profiles. The adapter asks isForViewType which items this
 * delegate owns, creates holders that inflate a layout and look up their child views, and binds
 * each profile's title and card click on full binds. The delegate's listener is handed to each
 * holder at creation, and the holder forwards to it with its position and bound profile.
 */
package app.matrimony.adapter;

import layout.ViewInflater;

import core.ViewFinder;

import listener.MatrimonyActionListener;

import holder.BaseViewHolder;

import delegate.ItemDelegate;

import app.ui.binding.MatrimonyBinding;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import lokal.libraries.common.api.datamodels.interfaces.AdListable;
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile;
import lokal.libraries.common.ui.widgets.MaxHeightFrameLayout;

public final class MatrimonyDelegate extends ItemDelegate {

    /**
     * Read only in createViewHolder and copied into each holder, so it must be set before holders
     * are created; replacing it later does not reach existing holders.
     */
    public MatrimonyActionListener clickListener;

    @Override
    public final boolean isForViewType(Object item, List items) {
        // The cast throws ClassCastException for any item that is not AdListable.
        AdListable listable = (AdListable) item;
        // Only MatrimonyProfile items whose getType() is 1018 return true.
        return listable instanceof MatrimonyProfile &&
                listable.getType() == 1018;
    }

    @Override
    public final RecyclerView.C_2 createViewHolder(RecyclerView parent) {
        return new MatrimonyViewHolder(parent.getContext(),
                ViewInflater.inflate(parent, 2131558638,
                        parent, false), clickListener);
    }

    @Override
    public final void bindViewHolder(Object item, RecyclerView.C_2 holder, List payloads) {
        MatrimonyProfile profile = (MatrimonyProfile) item;
        MatrimonyViewHolder viewHolder = (MatrimonyViewHolder) holder;
        // When any payloads are present nothing is rebound; the profile, listener and title are
        // set only on a full bind.
        if (payloads.isEmpty()) {
            viewHolder.profile = profile;
            MatrimonyBinding binding = viewHolder.binding;
            ((CardView) binding.card).setOnClickListener(viewHolder);
            ((TextView) binding.title).setText(viewHolder.profile.getTitle());
        }
    }

    public static final class MatrimonyViewHolder extends BaseViewHolder<MatrimonyProfile> {

        public MatrimonyProfile profile;

        public final MatrimonyBinding binding;

        public final MatrimonyActionListener clickListener;

        public MatrimonyViewHolder(Context context, View view, MatrimonyActionListener clickListener) {
            super(context, view);
            this.clickListener = clickListener;
            // id of the view being looked up, reported if it is missing
            int id = 2131362741;
            // Views are looked up in a fixed order, and id is set to each view's ID before its
            // lookup, so the exception names the first missing view.
            ImageView image = (ImageView) ViewFinder.findChildViewById(view, 2131362741);
            if (image != null) {
                CardView card = (CardView) view;
                id = 2131363252;
                MaxHeightFrameLayout frame = (MaxHeightFrameLayout) ViewFinder.findChildViewById(view, 2131363252);
                if (frame != null) {
                    id = 2131363308;
                    if ((ConstraintLayout) ViewFinder.findChildViewById(view, 2131363308) != null) {
                        id = 2131363563;
                        TextView title = (TextView) ViewFinder.findChildViewById(view, 2131363563);
                        if (title != null) {
                            binding = new MatrimonyBinding(card, image, card, frame, title);
                            return;
                        }
                    }
                }
            }
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        /**
         * Passes the current adapter position and the profile from the last full bind, with false
         * as the third argument; profile is null if no full bind has happened.
         */
        @Override
        public final void onViewAttached(View v) {
            // The card's click: the screen opens the profile.
            clickListener.onProfileClicked(getAdapterPosition(), profile, false);
        }

    }

}
