package app.ui.binding;

import base.ViewBindingBase;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import lokal.libraries.common.ui.widgets.RecyclerViewEmptySupport;
import lokal.libraries.design.views.LokalMaterialButton;

/**
 * Holds the views of a screen with two lists and three material buttons. group is a
 * ConstraintLayout group that shows or hides its referenced views together. body and footer are
 * bindings of included layouts.
 */
public final class ListActionsBinding implements ViewBindingBase {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final LokalMaterialButton button1;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LokalMaterialButton button2;
    @NonNull
    public final LokalMaterialButton button3;
    @NonNull
    public final Group group;
    @NonNull
    public final RelativeActionBinding body;
    @NonNull
    public final RecyclerViewEmptySupport listOne;
    @NonNull
    public final RecyclerViewEmptySupport listTwo;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final FormBinding footer;

    /**
     * button1, button2 and button3 share a type, as do listOne and listTwo, so a swapped argument
     * still compiles but binds the wrong view.
     */
    public ListActionsBinding(@NonNull ConstraintLayout rootView,
            @NonNull LokalMaterialButton button1, @NonNull ImageView imageView,
            @NonNull LokalMaterialButton button2, @NonNull LokalMaterialButton button3,
            @NonNull Group group, @NonNull RelativeActionBinding body,
            @NonNull RecyclerViewEmptySupport listOne, @NonNull RecyclerViewEmptySupport listTwo,
            @NonNull LinearLayout linearLayout, @NonNull ProgressBar progressBar,
            @NonNull FormBinding footer) {
        this.rootView = rootView;
        this.button1 = button1;
        this.imageView = imageView;
        this.button2 = button2;
        this.button3 = button3;
        this.group = group;
        this.body = body;
        this.listOne = listOne;
        this.listTwo = listTwo;
        this.linearLayout = linearLayout;
        this.progressBar = progressBar;
        this.footer = footer;
    }

    /**
     * Always the ConstraintLayout root given to the constructor.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
