/*
 * Holds the views of a card-rooted list section: a button, two nested bindings, two constraint
 * groups, two images, a progress bar, a RecyclerView and a title. The constructor only assigns
 * fields, and `getRoot` returns the first card view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import lokal.libraries.design.views.LokalButton;

public final class ListSectionBinding implements ViewBinding {
    public final CardView cardView;
    public final LokalButton button;
    /**
     * Header and footer are bindings of included layouts; their child views are reached through
     * those bindings' own fields.
     */
    public final ActionLayoutBinding header;
    public final FormPanelBinding footer;
    /**
     * A constraint-layout Group changes the visibility of all its referenced views together; this
     * field takes the first Group argument.
     */
    public final Group contentGroup;
    public final ImageView badgeImage;
    public final ImageView iconImage;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    /**
     * Takes the second Group argument, so swapping the two Group arguments at a call site swaps
     * these fields silently.
     */
    public final Group emptyGroup;
    public final TextView titleText;

    // The second card view argument is accepted but not kept.
    public ListSectionBinding(
            CardView cardView,
            LokalButton button,
            ActionLayoutBinding header,
            FormPanelBinding footer,
            Group group,
            ImageView imageView,
            ImageView imageView2,
            ProgressBar progressBar,
            CardView cardView1,
            RecyclerView recyclerView,
            Group group2,
            TextView textView) {

        this.cardView = cardView;
        this.button = button;
        this.header = header;
        this.footer = footer;
        this.contentGroup = group;
        this.badgeImage = imageView;
        this.iconImage = imageView2;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.emptyGroup = group2;
        this.titleText = textView;
    }

    @Override
    public View getRoot() {
        // Returns the first CardView argument, which is the one the constructor keeps.
        return cardView;
    }
}
