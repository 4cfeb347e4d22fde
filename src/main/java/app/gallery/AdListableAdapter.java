/*
 * Abstract RecyclerView adapter that reports as its item count the size of a list of AdListable
 * items reached through getItems.
 */
package app.gallery;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import delegates.DelegateManager;
import lokal.libraries.common.api.datamodels.interfaces.AdListable;

public abstract class AdListableAdapter extends RecyclerView.Adapter {
    private ArrayList items;

    public AdListableAdapter() {
        new DelegateManager<List<AdListable>>();
    }

    @Override
    public final int getItemCount() {
        return getItems().size();
    }

    /**
     * Creates the backing list on first call, so getItemCount never sees null and returns 0 before
     * any items are added.
     */
    public final List<AdListable> getItems() {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        return this.items;
    }
}
