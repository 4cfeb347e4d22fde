/*
 * Renders filter items of type 4 as checkboxes in a RecyclerView. A click adds the filter to the
 * activity's selected filter map or removes it, then notifies the option adapter with a
 * FilterPayload of type 3. That notification comes back through onBindViewHolder as a partial
 * bind, which updates the stored selected flag and the checked state. A full bind must come first,
 * because the partial path reads the holder's filter set there. The listener must be the
 * MatrimonyFiltersActivity, because the click handler casts it to that type.
 */
package filters;

import app.ui.items.CheckboxFilterBinding;

import android.view.LayoutInflater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.delegate.ListItemDelegate;

import java.util.List;
import java.util.Objects;

import app.ui.holder.BaseViewHolder;

import toast.ToastUtils;

import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilter;
import lokal.feature.matrimony.ui.activity.MatrimonyFiltersActivity;
import lokal.libraries.common.api.datamodels.interfaces.AdListable;
import lokal.libraries.common.api.datamodels.matrimony.FilterPayload;

import interfaces.FilterActionListener;

public final class CheckboxFilterDelegate extends ListItemDelegate {
    /**
     * Both values are copied into each holder when it is created, so changing them later leaves
     * existing holders unchanged.
     */
    public FilterActionListener listener;
    public boolean editable;

    public static final class CheckboxFilterViewHolder extends BaseViewHolder<MatrimonyFilter> {
        public MatrimonyFilter filter;
        public final FilterActionListener listener;
        public final boolean editable;
        public final CheckboxFilterBinding binding;

        public CheckboxFilterViewHolder(Context context, View view, FilterActionListener listerner, boolean editable) {
            super(context, view);

            this.listener = listerner;
            this.editable = editable;

            if (view == null) {
                throw new NullPointerException("rootView");
            }
            View rootView = view;
            // The inflated root is itself the checkbox, so the binding receives the same view for
            // both arguments.
            CheckBox checkBox = (CheckBox) rootView;
            this.binding = new CheckboxFilterBinding((CheckBox) rootView, checkBox);
        }

        @Override
        public final void onViewClicked(View view) {
            int id = view.getId();
            CheckboxFilterBinding checkboxFilterBinding = this.binding;
            if (id == checkboxFilterBinding.checkBox.getId()) {
                // Read before the reset below; by then the click has already toggled the box, so
                // this is the state the user asked for.
                boolean checked = checkboxFilterBinding.checkBox.isChecked();
                // The checked state is restored through an update payload once the selection changes
                this.binding.checkBox.setChecked(false);

                int position = getBindingAdapterPosition();

                MatrimonyFilter filter = this.filter;

                FilterActionListener filterActionListener = this.listener;
                // Any other listener type fails here with a ClassCastException.
                MatrimonyFiltersActivity activity = (MatrimonyFiltersActivity) filterActionListener;
                // A filter without a key cannot be stored in the keyed map, so the user sees a
                // toast and the box stays unchecked.
                if (TextUtils.isEmpty(filter.getKey())) {
                    String string = activity.getString(2132018703);
                    ToastUtils.show(activity, string);
                    return;
                } else if (checked) {
                    if (!activity.getSelectedFilterMap().contains(filter)) {
                        activity.getSelectedFilterMap().put(filter.getKey(), filter);
                        activity.getOptionAdapter().notifyItemChanged(position, new FilterPayload(3, true));
                        return;
                    }
                }

                // Reached on uncheck, and also when a checked filter is already in the map;
                // remove(key, value) succeeds only if that key maps to this filter, and only then
                // is the unselected payload sent.
                if (activity.getSelectedFilterMap().remove(filter.getKey(), filter)) {
                    activity.getOptionAdapter().notifyItemChanged(position, new FilterPayload(3, false));
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent) {
        return new CheckboxFilterViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(2131558607, parent, false), listener, editable);
    }

    @Override
    public final boolean isForViewType(Object item, List payloads) {
        // Type 4 marks checkbox filters; other delegates claim types 0 and 3.
        return item instanceof MatrimonyFilter && ((AdListable) item).getType() == 4;
    }

    @Override
    public final void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List payloads) {
        MatrimonyFilter filter = (MatrimonyFilter) item;
        CheckboxFilterViewHolder checkboxFilterViewHolder = (CheckboxFilterViewHolder) holder;
        // Partial bind: only type 3 payloads change anything, and they write through the filter
        // stored by the last full bind.
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof FilterPayload) {
                    FilterPayload filterPayload = (FilterPayload) payload;
                    if (filterPayload.getType() == 3) {
                        Objects.toString(payload);
                        checkboxFilterViewHolder.filter.selected = filterPayload.isSelected();
                        checkboxFilterViewHolder.binding.checkBox.setChecked(filterPayload.isSelected());
                    }
                }
            }
            return;
        } else {
            checkboxFilterViewHolder.filter = filter;
            CheckboxFilterBinding checkboxFilterBinding = checkboxFilterViewHolder.binding;
            // In read-only mode, only filters that are already checked stay clickable.
            checkboxFilterBinding.checkBox.setEnabled(checkboxFilterViewHolder.filter.isChecked || checkboxFilterViewHolder.editable);
            checkboxFilterBinding.checkBox.setOnClickListener(checkboxFilterViewHolder);

            checkboxFilterViewHolder.binding.checkBox.setText(checkboxFilterViewHolder.filter.getTitle());
            checkboxFilterViewHolder.binding.checkBox.setChecked(checkboxFilterViewHolder.filter.selected);
        }
    }
}
