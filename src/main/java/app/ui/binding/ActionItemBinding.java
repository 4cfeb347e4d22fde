/*
 * Holds direct references to an action item's views (a ConstraintLayout root, a button, an icon, a
 * title and a description) so callers reach them without repeated lookups. `bind` finds each child
 * inside an existing view and builds the holder with type 2. The five-argument constructor fixes
 * type 0, and the six-argument one takes the caller's tag. `getRoot` returns the root layout
 * whatever the tag.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalMaterialButton;

import androidx.viewbinding.ViewBindings;
import lokal.feature.matrimony.R;

public final class ActionItemBinding implements ViewBinding {
    /**
     * Set to 2 by `bind`, to 0 by the five-argument constructor, and to the caller's value by the
     * six-argument one; only `getRoot` reads it, and every branch returns the same field.
     */
    public final int viewType;
    public final ConstraintLayout rootLayout;
    public final Button actionButton;
    public final View iconView;
    public final TextView titleText;
    /**
     * Typed as View rather than TextView because the five-argument constructor stores an image
     * view here.
     */
    public final View descriptionText;

    public ActionItemBinding(
            ConstraintLayout root,
            Button actionButton,
            View iconView,
            TextView titleText,
            TextView descriptionText,
            int type) {

        this.viewType = type;
        this.rootLayout = root;
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    /**
     * Slots are filled from different view types than in `bind`: the second button lands in
     * `iconView` and an image view lands in `descriptionText`.
     */
    public ActionItemBinding(
            ConstraintLayout rootLayout,
            LokalMaterialButton actionButton,
            LokalMaterialButton secondaryButton,
            AppCompatImageView descriptionText,
            TextView titleText) {
        this.viewType = 0;
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.iconView = secondaryButton;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
    }

    /**
     * Lookups run in a fixed order and `id` is reassigned before each one, so the exception names
     * the first view that is absent; for example, a layout lacking `title_text` fails with that
     * resource's name. The root must be a ConstraintLayout or the cast throws.
     */
    public static ActionItemBinding bind(View view) {
        int id = R.id.action_button;
        LokalMaterialButton actionButton = (LokalMaterialButton) ViewBindings.findChildViewById(view, id);
        if (actionButton != null) {
            id = 2131362611;
            LokalImageView iconView = (LokalImageView) ViewBindings.findChildViewById(view, id);
            if (iconView != null) {
                id = R.id.title_text;
                TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                if (titleText != null) {
                    id = R.id.description;
                    TextView descriptionText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (descriptionText != null) {
                        return new ActionItemBinding(
                                (ConstraintLayout) view,
                                actionButton,
                                iconView,
                                titleText,
                                descriptionText,
                                2);
                    }
                }
            }
        }
        // Reached when any of the four lookups returns null; `getResourceName` turns the numeric
        // id into a readable resource name for the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        switch (viewType) {
            case 0:
                return rootLayout;
            case 1:
                return rootLayout;
            case 2:
            default:
                return rootLayout;
        }
    }

    public final ConstraintLayout getRootLayout() {
        return rootLayout;
    }

}
