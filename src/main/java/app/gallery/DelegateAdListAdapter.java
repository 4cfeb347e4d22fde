/*
 * RecyclerView adapter over a list of AdListable items that forwards view type lookup, view holder
 * creation and binding to its delegateManager, passing the current list and position each time.
 * The attach and detach callbacks only confirm that a delegate exists for the holder's view type
 * and throw otherwise. The items list and the pending and removal lists are created on first use.
 * applyPendingItems trims or clears the displayed list according to how many pending items there
 * are.
 */
package app.gallery;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import g8.b_2;
import g8.c_2;
import lokal.libraries.common.api.datamodels.interfaces.AdListable;
import u.e0_2;
import u.f0_2;

public class DelegateAdListAdapter extends RecyclerView.Adapter {
    public c_2<List<AdListable>> delegateManager = new c_2<>();
    public ArrayList items;
    public ArrayList pendingItems;
    public ArrayList removedItems;
    public LinkedList<AdListable> pendingRemovals;

    private static final String TAG = "debug_app : ".concat(DelegateAdListAdapter.class.getSimpleName());

    @Override
    public final int getItemCount() {
        return getItems().size();
    }

    @Override
    public final int getItemViewType(int position) {
        return this.delegateManager.b(position, getItems());
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The bind call without payloads passes c_2.c in place of a payload list, so both
        // overloads reach the same delegateManager method.
        this.delegateManager.c(getItems(), position, holder, c_2.c);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List list) {
        this.delegateManager.c(getItems(), position, holder, list);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.delegateManager.d(parent, viewType);
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        c_2<List<AdListable>> delegateManager = this.delegateManager;
        // Looks up the delegate for the holder's view type, falling back to the default delegate.
        int viewType = holder.g;
        e0_2<b_2<List<AdListable>>> delegates = delegateManager.a;
        Object delegate = delegateManager.b;
        int[] keys = delegates.c;
        int index = v.a_2.a(delegates.e, viewType, keys);
        if (index >= 0) {
            Object value = delegates.d[index];
            if (value != f0_2.a) {
                delegate = value;
            }
        }
        // A view type with no entry in delegates and a null delegateManager.b fails fast here,
        // with the holder, its position and its view type in the message.
        if (delegate == null) {
            throw new NullPointerException("No delegate found for " + holder + " for item at position = " + holder.d()
                    + " for viewType = " + holder.g);
        }
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        c_2<List<AdListable>> delegateManager = this.delegateManager;
        // Looks up the delegate for the holder's view type, falling back to the default delegate.
        int viewType = holder.g;
        e0_2<b_2<List<AdListable>>> delegates = delegateManager.a;
        Object delegate = delegateManager.b;
        int[] keys = delegates.c;
        int index = v.a_2.a(delegates.e, viewType, keys);
        if (index >= 0) {
            Object value = delegates.d[index];
            if (value != f0_2.a) {
                delegate = value;
            }
        }
        if (delegate == null) {
            throw new NullPointerException("No delegate found for " + holder + " for item at position = " + holder.d()
                    + " for viewType = " + holder.g);
        }
    }

    public final List<AdListable> getItems() {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        return this.items;
    }

    public final AdListable getItem(int i) {
        return getItems().get(i);
    }

    public final void applyPendingItems() {
        // The old count is read before any change so it can be passed to a_5.f together with the
        // resulting pending count.
        int itemCount = getItemCount();
        if (this.pendingItems == null) {
            this.pendingItems = new ArrayList();
        }
        int size = this.pendingItems.size();
        ArrayList arrayList = null;
        // Only the size of pendingItems is read, never its elements. With 3 pending and 5 shown,
        // items keeps its first 3 entries. With 7 pending and 5 shown, items is emptied and
        // pendingItems is cleared too, so a_5.f gets (0, 5). With none pending, items is emptied.
        if (size > 0) {
            if (size <= getItemCount()) {
                arrayList = new ArrayList();
                // The leading entries are copied into a temporary list first because items is
                // cleared before they are added back.
                for (int i = 0; i < size; i++) {
                    arrayList.add(getItem(i));
                }
            }
            getItems().clear();
            if (arrayList != null) {
                getItems().addAll(arrayList);
            } else {
                if (this.pendingItems == null) {
                    this.pendingItems = new ArrayList();
                }
                this.pendingItems.clear();
            }
        } else {
            getItems().clear();
        }
        if (this.pendingItems == null) {
            this.pendingItems = new ArrayList();
        }
        a_5.f(this.pendingItems.size(), itemCount);
    }

    /**
     * Empties both removal-tracking lists, creating each on first use so the call is valid before
     * anything was recorded.
     */
    public final void clearPending() {
        if (this.removedItems == null) {
            this.removedItems = new ArrayList();
        }
        this.removedItems.clear();
        if (this.pendingRemovals == null) {
            this.pendingRemovals = new LinkedList<>();
        }
        this.pendingRemovals.clear();
    }
}
