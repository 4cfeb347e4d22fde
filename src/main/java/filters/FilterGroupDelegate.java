/*
 * Renders filter groups (items of type 0) as selectable rows in a RecyclerView. Tapping a row
 * hands the group and its position to the MatrimonyFiltersActivity (the listener, cast to that
 * type) through onFilterGroupSelected. The activity drives later visual changes with FilterPayload
 * partial binds: type 1 clears the highlight and sets the selected-items count, and type 2 sets or
 * clears the highlight. A full bind stores the group in the holder, and the payload paths depend
 * on that, since they mutate that stored group's isChecked and selectedCount. Judging by how the
 * bind code uses them, binding.iconView is the root layout, frameLayout the title text,
 * linearLayout the count text and titleView the trailing image.
 */
package filters;

import android.view.LayoutInflater;

import views.ViewFinder;

import app.ui.binding.ActionLayoutBinding;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.delegate.ListItemDelegate;

import java.util.List;
import java.util.Objects;

import app.ui.holder.BaseViewHolder;

import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilterGroup;
import lokal.feature.matrimony.ui.activity.MatrimonyFiltersActivity;
import lokal.libraries.common.api.datamodels.interfaces.AdListable;
import lokal.libraries.common.api.datamodels.matrimony.FilterPayload;

import interfaces.FilterActionListener;

public final class FilterGroupDelegate extends ListItemDelegate {
    public final Context context;
    public final FilterActionListener listener;
    public final boolean editable;

    public static final class FilterGroupViewHolder extends BaseViewHolder<MatrimonyFilterGroup> {
        public MatrimonyFilterGroup group;
        public final Context context;
        public final FilterActionListener listener;
        public final boolean editable;
        public final ActionLayoutBinding binding;

        public FilterGroupViewHolder(Context context, ActionLayoutBinding binding, FilterActionListener listerner, boolean editable) {
            super(context, (LinearLayout) binding.getRoot());

            this.context = context;
            this.listener = listerner;
            this.editable = editable;

            this.binding = binding;
        }

        @Override
        public final void onViewClicked(View view) {
            // Only clicks whose view id matches this fixed id are forwarded; bind attaches the
            // listener to the root layout held in iconView.
            if (view.getId() == 2131363150) {
                ((MatrimonyFiltersActivity) this.listener).onFilterGroupSelected(getBindingAdapterPosition(), this.group, Boolean.TRUE);
            }
        }
    }

    public FilterGroupDelegate(Context context, FilterActionListener listener, boolean editable) {
        this.context = context;
        this.listener = listener;
        this.editable = editable;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(2131558637, parent, false);

        // Id of the first required view that is missing
        int missingId = 2131362279;
        View dividerView = ViewFinder.findChildViewById(rootView, 2131362279);
        if (dividerView != null) {
            missingId = 2131362453;
            TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, 2131362453);
            if (titleText != null) {
                missingId = 2131362459;
                TextView countText = (TextView) ViewFinder.findChildViewById(rootView, 2131362459);
                if (countText != null) {
                    missingId = 2131362634;
                    ImageView arrowImage = (ImageView) ViewFinder.findChildViewById(rootView, 2131362634);
                    if (arrowImage != null) {
                        LinearLayout layout = (LinearLayout) rootView;
                        // The root LinearLayout fills both the first and the sixth argument.
                        ActionLayoutBinding bindings = new ActionLayoutBinding(layout, dividerView, titleText, countText, arrowImage, layout, 1);
                        return new FilterGroupViewHolder(context, bindings, listener, editable);
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean isForViewType(Object item, List payloads) {
        // Type 0 marks group rows, as opposed to filter types 3 and 4.
        return item instanceof MatrimonyFilterGroup && ((AdListable) item).getType() == 0;
    }

    @Override
    public final void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List payloads) {
        MatrimonyFilterGroup matrimonyFilterGroup = (MatrimonyFilterGroup) item;
        FilterGroupViewHolder filterGroupViewHolder = (FilterGroupViewHolder) holder;

        // Partial bind: payload types other than 1 and 2 are ignored, and no full rebind happens.
        if (!payloads.isEmpty()) {
            ActionLayoutBinding binding = filterGroupViewHolder.binding;
            Context context = filterGroupViewHolder.context;

            for (Object payload : payloads) {
                if (payload instanceof FilterPayload) {
                    FilterPayload filterPayload = (FilterPayload) payload;
                    Objects.toString(payload);
                    switch (filterPayload.getType()) {
                        // Type 1 clears the highlight, restores the normal background and
                        // typeface, and takes the group's new selected-items count from the
                        // payload.
                        case 1:
                            filterGroupViewHolder.group.isChecked = false;
                            ((LinearLayout) binding.iconView).setBackgroundColor(context.getColor(2131100932));

                            ((TextView) binding.frameLayout).setTypeface(null, Typeface.NORMAL);

                            filterGroupViewHolder.group.selectedCount = filterPayload.getSelectedItemsCount();
                            int selectedItemsCount = filterGroupViewHolder.group.selectedCount;
                            TextView countText = (TextView) binding.linearLayout;
                            countText.setText(String.valueOf(selectedItemsCount));
                            // A count of 0 hides the count view; 3 shows "3".
                            countText.setVisibility(selectedItemsCount > 0 ? View.VISIBLE : View.GONE);
                            break;
                        // Type 2 sets or clears the highlight from isSelected; bold keeps the
                        // current typeface family, while the normal style passes null to fall back
                        // to the default typeface.
                        case 2:
                            filterGroupViewHolder.group.isChecked = filterPayload.isSelected();
                            if (filterPayload.isSelected()) {
                                ((LinearLayout) binding.iconView).setBackgroundColor(context.getColor(2131100967));
                                TextView titleText = (TextView) binding.frameLayout;
                                titleText.setTypeface(titleText.getTypeface(), Typeface.BOLD);
                            } else {
                                ((LinearLayout) binding.iconView).setBackgroundColor(context.getColor(2131100932));
                                ((TextView) binding.frameLayout).setTypeface(null, Typeface.NORMAL);
                            }
                            break;
                    }
                }
            }

        } else {
            // Stored here for the payload branches, which read and write this group rather than
            // the item passed to them.
            filterGroupViewHolder.group = matrimonyFilterGroup;
            ((LinearLayout) filterGroupViewHolder.binding.iconView).setOnClickListener(filterGroupViewHolder);

            // The trailing image appears only on rows that are neither editable nor accessible; in
            // every other case it is hidden.
            if (filterGroupViewHolder.editable || matrimonyFilterGroup.isAccessible()) {
                ((ImageView) filterGroupViewHolder.binding.titleView).setVisibility(View.GONE);
            } else {
                ((ImageView) filterGroupViewHolder.binding.titleView).setVisibility(View.VISIBLE);
            }

            TextView titleText = (TextView) filterGroupViewHolder.binding.frameLayout;
            titleText.setText(filterGroupViewHolder.group.getTitle());

            int count = filterGroupViewHolder.group.selectedCount;
            TextView countText = (TextView) filterGroupViewHolder.binding.linearLayout;
            countText.setText(String.valueOf(count));
            // Same rule as the type 1 payload: a count of 0 hides the count view.
            countText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);

            // The highlight is rebuilt from the group's stored state on every full bind, so a
            // recycled holder does not keep the previous row's style.
            if (filterGroupViewHolder.group.isChecked) {
                ((LinearLayout) filterGroupViewHolder.binding.iconView).setBackgroundColor(filterGroupViewHolder.context.getColor(2131100967));
                titleText.setTypeface(titleText.getTypeface(), Typeface.BOLD);
            } else {
                ((LinearLayout) filterGroupViewHolder.binding.iconView).setBackgroundColor(filterGroupViewHolder.context.getColor(2131100932));
                titleText.setTypeface(null, Typeface.NORMAL);
            }
        }

    }

}
