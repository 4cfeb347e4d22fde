/*
 * Holds a root layout and five child slots, filled by three constructors from different view types
 * and tagged with `viewType` 0, 1 or 2. The fields are typed broadly (View, TextView, Object) so
 * that every variant fits. The getters cast the slots back to the types the tag-0 constructor
 * stores, and `getRoot` returns the root for any tag.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import lokal.libraries.design.views.LokalButton;
import lokal.libraries.design.views.LokalMaterialButton;

public final class ToolbarBinding implements ViewBinding {

    public final int viewType;
    public final ConstraintLayout rootLayout;
    public final View imageView;
    public final TextView titleText;
    /**
     * Typed as Object because the tag-1 constructor stores a FormPanelBinding here, not a view.
     */
    public final Object actionView;
    public final View closeView;
    public final TextView subtitleText;

    /**
     * Slot mapping that the getters depend on: the material button goes to `titleText`, the first
     * image view to `imageView`, the second to `actionView`, and the last TextView to `closeView`.
     */
    public ToolbarBinding(
            ConstraintLayout root,
            LokalMaterialButton titleText,
            ImageView imageView,
            ImageView actionView,
            TextView subtitleText,
            TextView closeView) {

        this.viewType = 0;
        this.rootLayout = root;
        this.titleText = titleText;
        this.imageView = imageView;
        this.actionView = actionView;
        this.subtitleText = subtitleText;
        this.closeView = closeView;
    }

    /**
     * In this variant `closeView` holds a Toolbar and `actionView` holds a nested binding.
     */
    public ToolbarBinding(
            ConstraintLayout root,
            ImageView imageView,
            LokalButton titleText,
            FormPanelBinding actionView,
            Toolbar closeView,
            TextView subtitleText) {

        this.viewType = 1;
        this.rootLayout = root;
        this.imageView = imageView;
        this.titleText = titleText;
        this.actionView = actionView;
        this.closeView = closeView;
        this.subtitleText = subtitleText;
    }

    /**
     * In this variant every slot holds an AppCompatTextView.
     */
    public ToolbarBinding(
            ConstraintLayout root,
            AppCompatTextView titleText,
            AppCompatTextView imageView,
            AppCompatTextView actionView,
            AppCompatTextView subtitleText,
            AppCompatTextView closeView) {

        this.viewType = 2;
        this.rootLayout = root;
        this.titleText = titleText;
        this.imageView = imageView;
        this.actionView = actionView;
        this.subtitleText = subtitleText;
        this.closeView = closeView;
    }

    @Override
    public View getRoot() {
        // The tag is read but not used; every holder returns its root layout.
        int type = viewType;
        View root = rootLayout;

        return (View) root;
    }

    // The delete dialog's names for the first variant's views.
    public LokalMaterialButton getBtnAction() {
        // Matches what the tag-0 constructor stores in `titleText`; holders from other
        // constructors may hold a different type there.
        return (LokalMaterialButton) titleText;
    }

    public ImageView getIvClose() {
        return (ImageView) imageView;
    }

    /**
     * In a tag-0 holder `actionView` is the second image view; in a tag-1 holder it is a binding
     * object.
     */
    public ImageView getIvIcon() {
        return (ImageView) actionView;
    }

    public TextView getTvSubtitle() {
        return subtitleText;
    }

    /**
     * Reads `closeView`, which the tag-0 constructor fills with its last TextView argument.
     */
    public TextView getTvTitle() {
        return (TextView) closeView;
    }
}
