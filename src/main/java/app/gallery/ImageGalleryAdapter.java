/*
 * Shows gallery images in a RecyclerView, with an add tile at position 0 whenever the adapter is
 * not in full mode. The adapter's viewType field (2 from the constructor) is a mode that
 * isFullMode reads to decide whether the tile exists, and getItemCount, getItemViewType and
 * onBindViewHolder shift image indices by one when it does. onCreateViewHolder turns RecyclerView
 * view type 2 into an ActionViewHolder and type 1 into an ImageViewHolder; each looks up its child
 * views by id and throws if one is missing. Clicks go to the listener, which must be a
 * MatrimonyVerificationActivity, and removal edits both the activity's image manager list and this
 * adapter's list before notifying.
 */
package app.gallery;

import android.view.LayoutInflater;

import listeners.ImageActionListener;
import androidx.viewbinding.ViewBindings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.shared.ui.AppHelpers;
import app.ui.binding.ActionLayoutBinding;
import bindings.HeaderBinding;

import java.util.ArrayList;

import lokal.feature.matrimony.ui.activity.MatrimonyVerificationActivity;
import lokal.libraries.common.models.gallery.Image;
import lokal.libraries.common.utils.ImageLoader;

public final class ImageGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final ImageActionListener listener;
    public ArrayList<Image> images;
    /**
     * Set to 2 by the only constructor. isFullMode and getItemViewType also handle 1, 3, 4 and 5,
     * and the value is passed to each ImageViewHolder to pick its layout variant.
     */
    public final int viewType;
    /**
     * Passed to each ActionViewHolder as its showHeader flag, which controls the tile's margin and
     * icon visibility.
     */
    public final boolean showAddTile;

    /**
     * Holder for the add tile; its only click action forwards taps on one view id to the
     * activity's onAddImageClick.
     */
    public static final class ActionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final HeaderBinding binding;
        public final Activity activity;
        public final ImageActionListener listener;
        public final boolean showHeader;

        public ActionViewHolder(Activity activity, View view, ImageActionListener imageActionListener, boolean showHeader) {
            super(view);
            this.activity = activity;
            this.listener = imageActionListener;
            this.showHeader = showHeader;
            // missingId is advanced before each lookup so that, if a lookup returns null, the
            // exception below names the view that could not be found.
            int missingId = 2131362329;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131362329);
            if (imageView != null) {
                missingId = 2131362330;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131362330);
                if (textView != null) {
                    missingId = 2131362679;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, 2131362679);
                    if (imageView2 != null) {
                        missingId = 2131362721;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, 2131362721);
                        if (imageView3 != null) {
                            this.binding = new HeaderBinding((ConstraintLayout) view, (ConstraintLayout) view, textView, imageView2, imageView3);
                            // Sizes the tile to the screen width minus a dimension resource: with
                            // a 1080 px wide display and a 48 px dimension the tile is 1032 px
                            // wide. A null activity or a reported width of 0 leaves the inflated
                            // width as is.
                            if (activity != null) {
                                DisplayMetrics displayMetrics = new DisplayMetrics();
                                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                                int widthPixels = displayMetrics.widthPixels;
                                int dimensionPixelSize = activity.getResources().getDimensionPixelSize(2131165277);
                                if (widthPixels != 0) {
                                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) constraintLayout.getLayoutParams();
                                    layoutParams.width = widthPixels - dimensionPixelSize;
                                    constraintLayout.setLayoutParams(layoutParams);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        /**
         * The listener must be a MatrimonyVerificationActivity or the cast throws
         * ClassCastException; clicks on any other view id do nothing.
         */
        @Override
        public final void onClick(View view) {
            if (view.getId() == 2131362328) {
                MatrimonyVerificationActivity matrimonyVerificationActivity = (MatrimonyVerificationActivity) this.listener;
                matrimonyVerificationActivity.onAddImageClick();
            }
        }
    }

    /**
     * Holder for one image row. Its viewType field is the adapter's mode, not the RecyclerView
     * view type, and onBindViewHolder reads it to choose corners, width and which controls show.
     */
    public static final class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ActionLayoutBinding binding;
        public final Context context;
        public final ImageActionListener listener;
        public final int viewType;

        public static final int DEFAULT_POSITION;

        static {
            DEFAULT_POSITION = 0;
        }

        public ImageViewHolder(Activity activity, View view, ImageActionListener imageActionListener, int viewType) {
            super(view);
            this.context = activity;
            this.listener = imageActionListener;
            this.viewType = viewType;
            // Same missing-view check as in ActionViewHolder, run over five child views.
            int missingId = 2131362745;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131362745);
            if (imageView != null) {
                missingId = 2131363130;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, 2131363130);
                if (imageView2 != null) {
                    missingId = 2131363369;
                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, 2131363369);
                    if (imageView3 != null) {
                        missingId = 2131363370;
                        CardView cardView = (CardView) ViewBindings.findChildViewById(view, 2131363370);
                        if (cardView != null) {
                            missingId = 2131363566;
                            ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, 2131363566);
                            if (imageView4 != null) {
                                this.binding = new ActionLayoutBinding((RelativeLayout) view, imageView, imageView2, imageView3, cardView, imageView4, 3);
                                return;
                            }
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        /**
         * Both actions go through the activity and do nothing while its isProcessing flag is set.
         * The adapter position includes the add tile, so the image index is position - 1. A
         * position of 0, one beyond the item count, or the no-position value -1 skips the list
         * changes.
         */
        @Override
        public final void onClick(View view) {
            int id = view.getId();
            ImageActionListener listener = this.listener;
            if (id == 2131363130) {
                int position = getBindingAdapterPosition();
                MatrimonyVerificationActivity activity = (MatrimonyVerificationActivity) listener;
                if (!activity.isProcessing) {
                    activity.analytics.logEvent(AppHelpers.buildEventBundle(activity, activity.entrySource, null), "tap_remove");
                    // Example: with the tile at 0 and images A, B, C at 1 to 3, removing B at
                    // position 2 deletes index 1 from the image manager's list and has the image
                    // manager remove B. The submit button stays enabled only if images remain.
                    if (position > 0 && position < activity.imageAdapter.getItemCount()) {
                        ArrayList<Image> list = activity.imageManager.getImages();
                        if (list != null && !list.isEmpty()) {
                            String positionText = String.valueOf(position);
                            Bundle bundle = new Bundle();
                            if (positionText != null) {
                                bundle.putString("position", positionText);
                            }
                            Image image = list.get(position - 1);
                            list.remove(image);
                            activity.imageManager.removeImage(activity, image, false);
                            activity.imageManager.images = list;
                            activity.binding.submitButton.setEnabled(!list.isEmpty());
                        }
                    }
                    // The adapter's own list is then shortened at the same index and the removed
                    // row is announced. When the last image goes, a full refresh is used instead,
                    // which leaves only the tile.
                    ImageGalleryAdapter adapter = activity.imageAdapter;
                    // Image indices are shifted by one because of the add tile at adapter position 0.
                    int index = position - 1;
                    if (index >= 0) {
                        if (index < adapter.getImages().size()) {
                            adapter.getImages().remove(index);
                            if (adapter.getImages().size() > 0) {
                                adapter.notifyItemRangeRemoved(position, 1);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            } else if (id == 2131362745) {
                int position = getBindingAdapterPosition();
                MatrimonyVerificationActivity activity = (MatrimonyVerificationActivity) listener;
                if (!activity.isProcessing) {
                    activity.analytics.logEvent(AppHelpers.buildEventBundle(activity, activity.entrySource, null), "tap_edit");
                    // Starts an activity for the edit action string, carrying the full image list
                    // and the zero-based index of the tapped image; request code 7 lets the
                    // activity tell this result apart.
                    if (position > 0 && position < activity.imageAdapter.getItemCount()) {
                        ArrayList<Image> list = activity.imageManager.getImages();
                        if (list != null && !list.isEmpty()) {
                            Intent intent = new Intent();
                            intent.setAction("get.lokal.hyderabadmatrimony.imageedit.ACTION_VIEW");
                            intent.putExtra("previous selected items", list);
                            intent.putExtra("edit_image_position", position - 1);
                            activity.startActivityForResult(intent, 7);
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the caller's list itself rather than a copy, so setImages later clears and refills
     * that same list.
     */
    public ImageGalleryAdapter(Activity activity, ArrayList arrayList, ImageActionListener imageActionListener) {
        this.activity = activity;
        this.listener = imageActionListener;
        this.viewType = 2;
        this.showAddTile = true;
        this.images = arrayList;
        notifyDataSetChanged();
    }

    private static final String TAG = "debug_app : ".concat(ImageGalleryAdapter.class.getSimpleName());

    /**
     * Adds one row for the add tile unless in full mode: three images give 4 rows in mode 2 and 3
     * rows in mode 1.
     */
    @Override
    public final int getItemCount() {
        return !isFullMode() ? getImages().size() + 1 : getImages().size();
    }

    /**
     * Modes 1 and 5 show only image rows. Otherwise, when images are present, position 0 is the
     * tile (type 2) only in mode 2, and every other row is an image (type 1). With no images the
     * single row is the tile.
     */
    @Override
    public final int getItemViewType(int position) {
        int type = this.viewType;
        if (type == 1 || type == 5) {
            return 1;
        }
        if (getImages().size() > 0) {
            return (position != 0 || type != 2) ? 1 : 2;
        }
        return 2;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ActionViewHolder) {
            ActionViewHolder actionViewHolder = (ActionViewHolder) holder;
            int itemCount = getItemCount();
            HeaderBinding headerBinding = actionViewHolder.binding;
            headerBinding.root.setOnClickListener(actionViewHolder);
            boolean showHeader = actionViewHolder.showHeader;
            ImageView leadingIcon = headerBinding.leadingIcon;
            ImageView trailingIcon = headerBinding.trailingIcon;
            // With the header shown, the left margin is 0 when the tile is the only row and comes
            // from a dimension resource when images follow, and both icons are made visible (0).
            // Otherwise both icons are hidden (8).
            if (showHeader) {
                View container = headerBinding.container;
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) container.getLayoutParams();
                layoutParams.leftMargin = itemCount == 1 ? 0 : actionViewHolder.activity.getResources().getDimensionPixelSize(2131165278);
                container.setLayoutParams(layoutParams);
                trailingIcon.setVisibility(0);
                leadingIcon.setVisibility(0);
                return;
            }
            trailingIcon.setVisibility(8);
            leadingIcon.setVisibility(8);
        } else if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            // Full mode has no tile row, so the position is the image index; otherwise it is one
            // past it.
            Image image = this.images.get(!isFullMode() ? position - 1 : position);
            int defaultPosition = ImageViewHolder.DEFAULT_POSITION;
            String name = image.name;
            boolean editDisabled = image.editDisabled;
            Context context = imageViewHolder.context;
            ActionLayoutBinding actionLayoutBinding = imageViewHolder.binding;
            // An image with editDisabled set gets no action button, and the icon drawable is set
            // the same way in both cases.
            if (editDisabled) {
                ((ImageView) actionLayoutBinding.actionButton).setVisibility(8);
                ((ImageView) actionLayoutBinding.iconView).setImageDrawable(context.getResources().getDrawable(2131231326));
            } else {
                ((ImageView) actionLayoutBinding.actionButton).setVisibility(0);
                ((ImageView) actionLayoutBinding.iconView).setImageDrawable(context.getResources().getDrawable(2131231326));
            }
            int holderViewType = imageViewHolder.viewType;
            View view = imageViewHolder.itemView;
            // Mode 1 hides the frame, icon and action button, squares the card's corners and makes
            // the row full width (-1 is MATCH_PARENT). Mode 5 keeps the controls but squares the
            // corners and fills the width. Mode 4 only fills the width, and modes 2 and 3 keep the
            // inflated look.
            if (holderViewType == 1) {
                ((ImageView) actionLayoutBinding.frameLayout).setVisibility(8);
                ((ImageView) actionLayoutBinding.iconView).setVisibility(8);
                ((ImageView) actionLayoutBinding.actionButton).setVisibility(8);
                ((CardView) view.findViewById(2131363370)).setRadius(0.0f);
                RelativeLayout relativeLayout = (RelativeLayout) actionLayoutBinding.rootView;
                ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
                layoutParams.width = -1;
                relativeLayout.setLayoutParams(layoutParams);
            }
            if (holderViewType == 5) {
                ((CardView) view.findViewById(2131363370)).setRadius(0.0f);
                RelativeLayout relativeLayout2 = (RelativeLayout) actionLayoutBinding.rootView;
                ViewGroup.LayoutParams layoutParams2 = relativeLayout2.getLayoutParams();
                layoutParams2.width = -1;
                relativeLayout2.setLayoutParams(layoutParams2);
            }
            if (holderViewType == 4) {
                RelativeLayout relativeLayout3 = (RelativeLayout) actionLayoutBinding.rootView;
                ViewGroup.LayoutParams layoutParams3 = relativeLayout3.getLayoutParams();
                layoutParams3.width = -1;
                relativeLayout3.setLayoutParams(layoutParams3);
            }
            // Loads the image's uri with a placeholder drawable, then registers the holder as
            // click listener for two of its views; onClick tells remove and edit apart by view id.
            ImageLoader.load(context, image.uri, (ImageView) actionLayoutBinding.linearLayout, 2131231656);
            ((ImageView) actionLayoutBinding.frameLayout).setOnClickListener(imageViewHolder);
            ((ImageView) actionLayoutBinding.actionButton).setOnClickListener(imageViewHolder);
        }
    }

    /**
     * RecyclerView's view type picks the holder class, while the adapter's own viewType and
     * showAddTile configure it; any type other than 1 or 2 throws IllegalArgumentException.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageActionListener imageActionListener = this.listener;
        Activity activity2 = this.activity;
        if (viewType == 1) {
            return new ImageViewHolder(activity2, LayoutInflater.from(parent.getContext()).inflate(2131558672, parent, false), imageActionListener, this.viewType);
        }
        if (viewType == 2) {
            return new ActionViewHolder(activity2, LayoutInflater.from(parent.getContext()).inflate(2131558602, parent, false), imageActionListener, this.showAddTile);
        }
        throw new IllegalArgumentException("unsupported view type = " + viewType);
    }

    /**
     * Creates an empty list on first use so counts and mode checks work before any images are set.
     */
    public final ArrayList getImages() {
        if (this.images == null) {
            this.images = new ArrayList();
        }
        return this.images;
    }

    /**
     * Modes 1 and 5 are always full. Modes 3 and 4 are full only while images exist, so with none
     * they show just the tile. Mode 2 never is.
     */
    public final boolean isFullMode() {
        int type = this.viewType;
        if (type == 1) {
            return true;
        }
        if (type == 5) {
            return true;
        }
        if ((type == 4 || type == 3) && !getImages().isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Copies the new images into the existing list instead of replacing the reference, then
     * refreshes every row; an empty argument just clears the list.
     */
    public final void setImages(ArrayList<Image> arrayList) {
        if (!arrayList.isEmpty()) {
            getImages().clear();
            getImages().addAll(arrayList);
            notifyDataSetChanged();
            return;
        }
        getImages().clear();
        notifyDataSetChanged();
    }
}
