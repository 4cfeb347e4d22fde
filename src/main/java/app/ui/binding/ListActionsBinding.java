/*
 * Holds the views of a list screen with actions: three buttons, an image, a content group, two
 * lists, a blocking layout, a progress bar, and nested bindings for the error and empty states. It
 * has no bind method, so its creator passes every view to the constructor. The constructor stores
 * them under field names that differ from its parameter names.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import lokal.libraries.common.ui.widgets.RecyclerViewEmptySupport;
import lokal.libraries.design.views.LokalMaterialButton;

public final class ListActionsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final LokalMaterialButton buttonSave;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LokalMaterialButton buttonAction;
    @NonNull
    public final LokalMaterialButton buttonClearAll;
    @NonNull
    public final Group groupContent;
    @NonNull
    public final RelativeActionBinding layoutError;
    @NonNull
    public final RecyclerViewEmptySupport listActionsRecycler;
    @NonNull
    public final RecyclerViewEmptySupport listActionsRecyclerTwo;
    @NonNull
    public final LinearLayout layoutBlocker;
    @NonNull
    public final ProgressBar listActionsProgress;
    @NonNull
    public final FormBinding layoutEmpty;

    /**
     * Parameters map to fields by position: button1 to buttonSave, button2 to buttonAction,
     * button3 to buttonClearAll, body to layoutError, linearLayout to layoutBlocker and footer to
     * layoutEmpty. The three buttons share a type, so swapping them still compiles.
     */
    public ListActionsBinding(@NonNull ConstraintLayout rootView,
            @NonNull LokalMaterialButton button1, @NonNull ImageView imageView,
            @NonNull LokalMaterialButton button2, @NonNull LokalMaterialButton button3,
            @NonNull Group group, @NonNull RelativeActionBinding body,
            @NonNull RecyclerViewEmptySupport listOne, @NonNull RecyclerViewEmptySupport listTwo,
            @NonNull LinearLayout linearLayout, @NonNull ProgressBar progressBar,
            @NonNull FormBinding footer) {
        this.rootView = rootView;
        this.buttonSave = button1;
        this.imageView = imageView;
        this.buttonAction = button2;
        this.buttonClearAll = button3;
        this.groupContent = group;
        this.layoutError = body;
        this.listActionsRecycler = listOne;
        this.listActionsRecyclerTwo = listTwo;
        this.layoutBlocker = linearLayout;
        this.listActionsProgress = progressBar;
        this.layoutEmpty = footer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
