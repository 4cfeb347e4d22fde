/*
 * Holds an action button, a title and an icon under a root layout, with the root also kept as
 * relativeLayout. bind looks the three children up by resource id and throws a
 * NullPointerException naming the first absent id. Otherwise it builds the binding with type 1, so
 * getRoot returns the root as a RelativeLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import views.ViewFinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import lokal.libraries.design.views.LokalMaterialButton;

public final class RelativeActionBinding implements ViewBinding {
    // Several layouts share this binding; the type picks the class of the root view.
    public final int layoutType;
    @NonNull
    public final ViewGroup rootView;
    @NonNull
    public final View actionButton;
    @NonNull
    public final View relativeLayout;
    @NonNull
    public final View titleView;
    @NonNull
    public final View iconView;

    public RelativeActionBinding(@NonNull ViewGroup rootView,
            @NonNull View actionButton, @NonNull View relativeLayout,
            @NonNull View titleView, @NonNull View iconView, int layoutType) {
        this.layoutType = layoutType;
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.relativeLayout = relativeLayout;
        this.titleView = titleView;
        this.iconView = iconView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Only 0 maps to ConstraintLayout. Any other value, including the 1 that bind passes,
        // casts to RelativeLayout, and a root of another class throws ClassCastException.
        switch (layoutType) {
            case 0:
                return (ConstraintLayout) rootView;
            default:
                return (RelativeLayout) rootView;
        }
    }

    @NonNull
    public static RelativeActionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The button is looked up first. If it is absent, the root is never cast, so the error
            // names the button even when the root has the wrong class.
            LokalMaterialButton actionButton = (LokalMaterialButton) ViewFinder.findChildViewById(rootView, 2131362327);
            if (actionButton == null) {
                id = 2131362327;
                break missingId;
            }
            // The root doubles as the relativeLayout field. It must be a RelativeLayout, or this
            // cast throws ClassCastException before the title and icon are looked up.
            RelativeLayout relativeLayout = (RelativeLayout) rootView;
            TextView titleView = (TextView) ViewFinder.findChildViewById(rootView, 2131362534);
            if (titleView == null) {
                id = 2131362534;
                break missingId;
            }
            ImageView iconView = (ImageView) ViewFinder.findChildViewById(rootView, 2131363048);
            if (iconView == null) {
                id = 2131363048;
                break missingId;
            }
            return new RelativeActionBinding((RelativeLayout) rootView, actionButton,
                    relativeLayout, titleView, iconView, 1);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
