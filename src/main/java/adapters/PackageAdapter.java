/*
 * Keeps the single choice as an index in selectedPosition. A tap updates that index, rebinds every
 * row so the old row unchecks, then passes the new index to the listener. The screen sets the
 * public fields directly.
 */
package adapters;

import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import lokal.feature.matrimony.datamodels.profile.userprofile.ProfilePrivacy;

/**
 * The selected-package screen's privacy levels: one radio row each, at most one checked. A tap
 * checks its row (or clears it again when deselecting is allowed) and tells the listener.
 */
public final class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.ViewHolder> {

    /** Told the checked row's position, -1 for none. */
    public interface SelectionListener {
        void setSelectedIndex(int selectedIndex);
    }

    /**
     * -1 means no row is checked. An index past the end of items leaves every row unchecked.
     */
    public int selectedPosition = -1;
    /**
     * When true, tapping the checked row clears it. When false, that tap keeps it checked.
     */
    public boolean allowDeselect = true;
    public SelectionListener listener;
    public List<ProfilePrivacy> items = new ArrayList<>();

    public List<ProfilePrivacy> getItems() {
        return items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are plain RadioButtons built in code, with no inflated layout.
        RadioButton row = new RadioButton(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.row.setText(items.get(position).getTitle());
        holder.row.setChecked(position == selectedPosition);
        holder.row.setOnClickListener(v -> {
            // Read at tap time, because rows may have moved since binding. NO_POSITION means the
            // holder is being removed.
            int tapped = holder.getBindingAdapterPosition();
            if (tapped == RecyclerView.NO_POSITION) return;
            // For example, with 2 selected and deselecting allowed, tapping 2 gives -1 and tapping
            // 4 gives 4.
            selectedPosition = tapped == selectedPosition && allowDeselect ? -1 : tapped;
            // A full rebind is needed so the previously checked row is unchecked too.
            notifyDataSetChanged();
            if (listener != null) listener.setSelectedIndex(selectedPosition);
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final RadioButton row;

        ViewHolder(RadioButton row) {
            super(row);
            this.row = row;
        }
    }
}
