/*
 * Binds the photo selection screen. inflate builds the layout, finds each view by its named id,
 * and wraps the footer and the progress overlay in nested bindings. The getters give the screen's
 * own names for the generic fields, so callers can use either.
 */
package app.ui.binding;

import base.ViewBindingBase;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import lokal.feature.matrimony.R;
import lokal.libraries.design.views.LokalMaterialButton;

public final class RecyclerHeaderBinding implements ViewBindingBase {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LokalMaterialButton primaryButton;
    @NonNull
    public final LokalMaterialButton secondaryButton;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final Group groupOne;
    @NonNull
    public final Group groupTwo;
    /**
     * Wraps only the footer's ConstraintLayout, since EmptyRootBinding holds no children.
     */
    @NonNull
    public final EmptyRootBinding footer;
    /**
     * Filled from the progressLayout view in inflate and returned by getProgressLayout.
     */
    @NonNull
    public final FormBinding empty;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final RecyclerView recyclerView;

    public RecyclerHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imageView, @NonNull LokalMaterialButton primaryButton,
            @NonNull LokalMaterialButton secondaryButton, @NonNull ConstraintLayout container,
            @NonNull Group groupOne, @NonNull Group groupTwo, @NonNull EmptyRootBinding footer,
            @NonNull FormBinding empty, @NonNull TextView titleView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.container = container;
        this.groupOne = groupOne;
        this.groupTwo = groupTwo;
        this.footer = footer;
        this.empty = empty;
        this.titleView = titleView;
        this.recyclerView = recyclerView;
    }

    // The photo selection screen's names for these views.
    @NonNull
    public ImageView getBackArrow() {
        return imageView;
    }

    /**
     * Each getter returns its stored field unchanged, so the getter and the field always give the
     * same view.
     */
    @NonNull
    public LokalMaterialButton getBtnNext() {
        return primaryButton;
    }

    @NonNull
    public LokalMaterialButton getBtnSkip() {
        return secondaryButton;
    }

    @NonNull
    public ConstraintLayout getClGuidelines() {
        return container;
    }

    @NonNull
    public Group getEmptyStateGroup() {
        return groupOne;
    }

    @NonNull
    public Group getImageAddedStateGroup() {
        return groupTwo;
    }

    @NonNull
    public TextView getPageTitle() {
        return titleView;
    }

    /** The progress overlay shown while a photo call runs (its label holds the message). */
    @NonNull
    public FormBinding getProgressLayout() {
        return empty;
    }

    /** The photo selection screen (activity_photo_selection). */
    @NonNull
    public static RecyclerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and without attaching, so the caller must add getRoot to a
        // window or container. With no parent, the XML root's layout attributes are not turned
        // into layout params.
        View root = inflater.inflate(R.layout.activity_photo_selection, null, false);
        // findViewById is generic, so each result is cast to the matching constructor parameter's
        // type. A view of another class at one of these ids throws ClassCastException here. The
        // footer view must be a ConstraintLayout, because EmptyRootBinding takes one.
        return new RecyclerHeaderBinding((ConstraintLayout) root,
                root.findViewById(R.id.backArrow), root.findViewById(R.id.btnNext),
                root.findViewById(R.id.btnSkip), root.findViewById(R.id.clGuidelines),
                root.findViewById(R.id.emptyStateGroup), root.findViewById(R.id.imageAddedStateGroup),
                new EmptyRootBinding(root.findViewById(R.id.footer)),
                FormBinding.bind(root.findViewById(R.id.progressLayout)),
                root.findViewById(R.id.pageTitle), root.findViewById(R.id.recyclerView));
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the inflated root, the same view that inflate cast to ConstraintLayout.
        return rootView;
    }
}
