/*
 * Holds the views of an action layout: a button, a title, an icon and an inner linear layout, plus
 * the root. bind looks each child up by resource id, stops at the first one that is absent and
 * throws a NullPointerException naming that id. Otherwise it builds the binding with type 2, which
 * getRoot later uses to cast the root back to FrameLayout. Fields are typed as plain View, so the
 * one constructor accepts roots and children of several classes.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import lokal.libraries.design.views.LokalMaterialButton;

public final class ActionLayoutBinding implements ViewBinding {
    // Several layouts share this binding; the type picks the class of the root view.
    public final int layoutType;
    @NonNull
    public final ViewGroup rootView;
    @NonNull
    public final View actionButton;
    @NonNull
    public final View frameLayout;
    @NonNull
    public final View linearLayout;
    @NonNull
    public final View titleView;
    @NonNull
    public final View iconView;

    public ActionLayoutBinding(@NonNull ViewGroup rootView, @NonNull View actionButton,
            @NonNull View frameLayout, @NonNull View linearLayout,
            @NonNull View titleView, @NonNull View iconView, int layoutType) {
        this.layoutType = layoutType;
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.frameLayout = frameLayout;
        this.linearLayout = linearLayout;
        this.titleView = titleView;
        this.iconView = iconView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The cast only checks the root against the type given at construction. bind passes 2, so
        // a FrameLayout root comes back as itself; 0 expects ConstraintLayout and 1 LinearLayout.
        // Any other number, negative ones included, falls to RelativeLayout. A root whose class
        // does not match its type throws ClassCastException here.
        switch (layoutType) {
            case 0:
                return (ConstraintLayout) rootView;
            case 1:
                return (LinearLayout) rootView;
            case 2:
                return (FrameLayout) rootView;
            default:
                return (RelativeLayout) rootView;
        }
    }

    @NonNull
    public static ActionLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each lookup searches under the given root. A null result records the id and leaves
            // the labeled block, which skips every later lookup.
            LokalMaterialButton actionButton = (LokalMaterialButton) ViewBindings.findChildViewById(rootView, 2131362327);
            if (actionButton == null) {
                id = 2131362327;
                break missingId;
            }
            // The root itself serves as the frame layout field. It must be a FrameLayout, or this
            // cast throws ClassCastException before the remaining lookups run.
            FrameLayout frameLayout = (FrameLayout) rootView;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362331);
            if (linearLayout == null) {
                id = 2131362331;
                break missingId;
            }
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, 2131362534);
            if (titleView == null) {
                id = 2131362534;
                break missingId;
            }
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, 2131363048);
            if (iconView == null) {
                id = 2131363048;
                break missingId;
            }
            return new ActionLayoutBinding((FrameLayout) rootView, actionButton, frameLayout, linearLayout, titleView, iconView, 2);
        }
        // Reached only through a break. getResourceName turns the recorded id into its resource
        // name for the message, and throws Resources.NotFoundException if the id is unknown to
        // those resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
