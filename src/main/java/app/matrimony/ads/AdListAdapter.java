/*
 * Feeds a RecyclerView from a list of AdListable items by handing view-type lookup, holder
 * creation and binding to a DelegateManager keyed by int view type. The constructor registers a
 * filter-group delegate under 0, a dropdown under 3 and a checkbox under 4, with a fallback for
 * any other type. setItems swaps items by editing the inherited list in place and posting remove
 * and insert notifications. getItemId derives ids from the same view type, so the stable ids
 * enabled by init depend on that delegate mapping.
 */
package app.matrimony.ads;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.gallery.AdListableAdapter;

import delegates.DelegateManager;

import fallback.FallbackDelegate;

import lokal.libraries.common.api.datamodels.interfaces.AdListable;

import filters.CheckboxFilterDelegate;
import filters.DropdownFilterDelegate;
import filters.FilterGroupDelegate;

import interfaces.FilterActionListener;

import app.base.BaseActivity;

public final class AdListAdapter extends AdListableAdapter {
    public final DelegateManager<List<AdListable>> delegates;

    static {
        "debug_lokal : ".concat(AdListAdapter.class.getSimpleName());
    }

    /**
     * isForPrimaryUserStream reaches both the filter-group delegate and the checkbox delegate's
     * editable flag, and the same FilterActionListener is wired to all three filter delegates.
     */
    public AdListAdapter(BaseActivity activity, FilterActionListener filterActionListener, boolean isForPrimaryUserStream) {
        super();

        this.delegates = new DelegateManager<>();
        
        this.delegates.addDelegate(0, new FilterGroupDelegate(activity, filterActionListener, isForPrimaryUserStream));
        CheckboxFilterDelegate checkboxFilterDelegate = new CheckboxFilterDelegate();
        checkboxFilterDelegate.listener = filterActionListener;
        checkboxFilterDelegate.editable = isForPrimaryUserStream;
        
        this.delegates.addDelegate(4, checkboxFilterDelegate);
        this.delegates.addDelegate(3, new DropdownFilterDelegate(activity, filterActionListener));
        this.delegates.fallbackDelegate = new FallbackDelegate<>(activity);
    }

    @Override
    public long getItemId(int position) {
        // Types 0 and 4 take the item's own id, type 3 uses the position, and any other type
        // returns -1, the value RecyclerView treats as no id.
        int mappingViewType = getItemViewType(position);
        if (mappingViewType != 0) {
            if (mappingViewType == 3) {
                return position;
            }
            if (mappingViewType != 4) {
                return -1L;
            }
        }
        AdListable item = getItem(position);
        if (item != null) {
            // An item id of -1 at position 3 yields -3; any other id is returned unchanged.
            long itemId = item.getId();
            // items without an id get a position-based one
            return itemId == -1L ? itemId * position : itemId;
        }
        // Reached when getItem finds the position out of range.
        return -1L;
    }

    
    @Override
    public int getItemViewType(int position) {
        return this.delegates.getItemViewType(position, getItems());
    }

    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.delegates.onBindViewHolder(getItems(), position, holder, DelegateManager.EMPTY_PAYLOADS);
    }

    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        this.delegates.onBindViewHolder(getItems(), position, holder, payloads);
    }

    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.delegates.onCreateViewHolder(parent, viewType);
    }

    
    /**
     * Both casts require getItems() to be an ArrayList, or a ClassCastException is thrown.
     */
    public void setItems(List<? extends AdListable> data) {
        Objects.toString(data);
        // The old count is read before clearing, since the removal notice needs the size the
        // RecyclerView last saw; 5 old rows and 3 new ones post remove(0,5) then insert(0,3).
        int fieldOrNull = getItemCount();
        ((ArrayList) getItems()).clear();
        notifyItemRangeRemoved(0, fieldOrNull);
        // With null data the list stays empty and only the removal is posted.
        if (data != null) {
            ((ArrayList) getItems()).addAll(data);
            notifyItemRangeInserted(0, getItemCount());
        }
    }

    // Rows keep their ids (getItemId) across setItems, so updates by payload find the same holders.
    public void init() {
        // RecyclerView rejects this call once the adapter has observers, so init must run before
        // the adapter is attached.
        setHasStableIds(true);
    }

    public AdListable getItem(int position) {
        // Any position outside 0..size-1, such as -1, gives null instead of throwing.
        if (position > -1 && position < getItems().size()) {
            return (AdListable) getItems().get(position);
        }
        return null;
    }
}
