/*
 * Renders filter items of type 3 as dropdown rows. A click asks the MatrimonyFiltersActivity (the
 * listener, cast to that type) to open its option dialog for the row. The chosen option comes back
 * as a FilterPayload of type 4, which updates the holder's filter and the shown text without a
 * full rebind. A full bind sets the title and click listener and shows the stored selection, or
 * blank text when none is stored.
 */
package filters;

import android.view.LayoutInflater;

import views.ViewFinder;

import app.ui.binding.DropdownRowBinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.delegate.ListItemDelegate;

import android.content.Context;

import java.util.List;
import java.util.Objects;

import app.ui.holder.BaseViewHolder;

import toast.ToastUtils;

import lokal.feature.matrimony.R;
import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilter;
import lokal.feature.matrimony.ui.activity.MatrimonyFiltersActivity;
import lokal.feature.matrimony.ui.customview.MatrimonyDropdownView;
import lokal.libraries.common.api.datamodels.interfaces.AdListable;
import lokal.libraries.common.api.datamodels.matrimony.FilterPayload;

import interfaces.FilterActionListener;

public final class DropdownFilterDelegate extends ListItemDelegate {
    public final Context context;
    public final FilterActionListener listener;

    public static final class DropdownFilterViewHolder extends BaseViewHolder<MatrimonyFilter> {
        public MatrimonyFilter filter;
        public final FilterActionListener listener;
        public final DropdownRowBinding binding;

        public DropdownFilterViewHolder(Context context, View view, FilterActionListener listerner) {
            super(context, view);

            this.listener = listerner;

            // The inflated root must be a LinearLayout, or this cast throws.
            LinearLayout rootView = (LinearLayout) view;

            // A layout without the dropdown child fails fast with the resource name in the
            // message, rather than failing later on a null binding.
            MatrimonyDropdownView dropdown = (MatrimonyDropdownView) ViewFinder.findChildViewById(view, R.id.dropdown);
            if (dropdown == null)  {
                String resourceName = view.getResources().getResourceName(R.id.dropdown);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }

            this.binding = new DropdownRowBinding(rootView, dropdown);
        }

        @Override
        public final void onViewClicked(View view) {
            if (view.getId() == binding.dropdown.getId()) {
                // RecyclerView reports NO_POSITION (-1) for a holder that is not bound, and that
                // value also takes the first branch below.
                int position = getBindingAdapterPosition();
                MatrimonyFilter data = this.filter;

                FilterActionListener filterActionListener = this.listener;
                MatrimonyFiltersActivity activity = (MatrimonyFiltersActivity) filterActionListener;
                // Rows after the first need at least one selected filter
                if (position <= 0) {
                    activity.showOptionDialog(position, data);
                } else if (activity.getSelectedFilterMap().size() != 0) {
                    activity.showOptionDialog(position, data);
                } else {
                    String string = activity.getString(2132018123);
                    ToastUtils.show(activity, string);
                }
            }
        }
    }

    public DropdownFilterDelegate(Context context, FilterActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent) {
        // The holder keeps the delegate's context, while the layout is inflated with the parent's
        // context.
        return new DropdownFilterViewHolder(context, LayoutInflater.from(parent.getContext()).inflate(2131558655, parent, false), listener);
    }

    @Override
    public final boolean isForViewType(Object item, List payloads) {
        // Type 3 marks dropdown filters.
        return item instanceof MatrimonyFilter && ((AdListable) item).getType() == 3;
    }

    @Override
    public final void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List payloads) {
        MatrimonyFilter filter = (MatrimonyFilter) item;
        DropdownFilterViewHolder dropdownFilterViewHolder = (DropdownFilterViewHolder) holder;
        // Only type 4 payloads apply; they copy the option id and title into the filter stored by
        // the last full bind, so a later full bind shows the same choice.
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof FilterPayload) {
                    FilterPayload filterPayload = (FilterPayload) payload;
                    if (filterPayload.getType() == 4) {
                        Objects.toString(payload);

                        dropdownFilterViewHolder.filter.selectedOptionId = filterPayload.getSelectedOptionId();
                        dropdownFilterViewHolder.filter.selectedOptionTitle = filterPayload.getSelectedOptionTitle();
                        dropdownFilterViewHolder.binding.dropdown.setSelectedText(filterPayload.getSelectedOptionTitle());
                    }
                }
            }
            return;
        } else {
            Objects.toString(filter);
            dropdownFilterViewHolder.filter = filter;
            dropdownFilterViewHolder.binding.dropdown.setTitle(dropdownFilterViewHolder.filter.getTitle());

            // The holder handles the click itself, through onViewClicked.
            dropdownFilterViewHolder.binding.dropdown.setOnClickListener(dropdownFilterViewHolder);

            // An id of -1 or below means nothing is chosen: -1 clears the text, while 0 or higher
            // shows the stored title.
            if (dropdownFilterViewHolder.filter.selectedOptionId <= -1) {
                dropdownFilterViewHolder.binding.dropdown.setSelectedText("");
            } else {
                MatrimonyDropdownView matrimonyDropdownView = dropdownFilterViewHolder.binding.dropdown;
                matrimonyDropdownView.setSelectedText(dropdownFilterViewHolder.filter.selectedOptionTitle);
            }
        }
    }
}
