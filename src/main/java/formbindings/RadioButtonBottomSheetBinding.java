/*
 * Gives the single-choice sheet's code its views as typed fields, so nothing is looked up by id
 * after construction. The constructor only stores the views it is handed, and getRoot returns the
 * top ConstraintLayout.
 */
package formbindings;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import lokal.libraries.design.views.LokalMaterialButton;

/**
 * The views of the single-choice sheet (layout radio_button_bottom_sheet), bound by
 * sheets.RadioButtonBottomSheet.
 */
public final class RadioButtonBottomSheetBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView closeIcon;
    public final View divider;
    public final LokalMaterialButton doneButton;
    public final RecyclerView optionsList;
    public final AppCompatTextView title;

    /**
     * No lookup or check happens here: the caller must pass views already found in the inflated
     * sheet layout.
     */
    public RadioButtonBottomSheetBinding(
            ConstraintLayout root,
            AppCompatImageView closeIcon,
            View divider,
            LokalMaterialButton doneButton,
            RecyclerView optionsList,
            AppCompatTextView title) {
        this.root = root;
        this.closeIcon = closeIcon;
        this.divider = divider;
        this.doneButton = doneButton;
        this.optionsList = optionsList;
        this.title = title;
    }

    /**
     * This returns the same ConstraintLayout given to the constructor, typed more narrowly than
     * ViewBinding's View.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
