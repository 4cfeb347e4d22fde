package adapters;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.gallery.AdListableAdapter;
import app.matrimony.adapter.MatrimonyProfileDelegate;
import app.matrimony.listener.MatrimonyActionListener;
import delegates.DelegateManager;
import fallback.FallbackDelegate;
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile;
import lokal.libraries.common.api.datamodels.interfaces.AdListable;

/**
 * The profile feed's list: profile cards (type 0) through MatrimonyProfileDelegate, which reports
 * taps to the listener; any other item gets an empty row.
 */
public final class ProfileAdapter extends AdListableAdapter {
    public final DelegateManager<List<AdListable>> delegates = new DelegateManager<>();

    public ProfileAdapter(FragmentActivity activity, List<? extends AdListable> items,
            MatrimonyActionListener listener, MatrimonySelfProfile selfProfile) {
        super();
        getItems().addAll(items);
        delegates.addDelegate(0, new MatrimonyProfileDelegate(activity, selfProfile, listener));
        delegates.fallbackDelegate = new FallbackDelegate<>(activity);
    }

    // Rows keep their ids across updates, so a payload update (an unlock) finds the same holder.
    public void setup() {
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        AdListable item = getItem(position);
        return item != null ? item.getId() : RecyclerView.NO_ID;
    }

    @Override
    public int getItemViewType(int position) {
        return delegates.getItemViewType(position, getItems());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegates.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegates.onBindViewHolder(getItems(), position, holder, DelegateManager.EMPTY_PAYLOADS);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        delegates.onBindViewHolder(getItems(), position, holder, payloads);
    }

    /** Null for a position outside the list. */
    public AdListable getItem(int position) {
        if (position > -1 && position < getItems().size()) {
            return getItems().get(position);
        }
        return null;
    }

    /**
     * Drops the rows loaded so far, so the list starts again from its first page.
     */
    public void clearPending() {
        int count = getItemCount();
        getItems().clear();
        notifyItemRangeRemoved(0, count);
    }
}
