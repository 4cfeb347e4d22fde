/*
 * Holds ten view references for one screen, all supplied by the caller; nothing is looked up or
 * checked here, so a field can be null if the caller passed null. getRoot returns root, a separate
 * field from cropView even though both are ConstraintLayouts.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import lokal.libraries.common.utils.image_crop.CropImageView;
import lokal.libraries.design.views.LokalMaterialButton;

import base.ViewBindingBase;

public final class CropBinding implements ViewBindingBase {
    public final ConstraintLayout cropView;
    public final View divider;
    public final TextView footer;
    public final TextView hintView;
    public final ImageView icon;
    public final ConstraintLayout root;
    public final CropImageView cropImageView;
    public final LokalMaterialButton primaryButton;
    public final LokalMaterialButton secondaryButton;
    public final TextView titleView;

    /**
     * Arguments follow neither the field order nor any grouping: root, icon, both buttons, crop
     * image view, divider, cropView, title, hint, footer.
     */
    public CropBinding(ConstraintLayout root, ImageView icon, LokalMaterialButton primaryButton, LokalMaterialButton secondaryButton, CropImageView cropImageView, View divider, ConstraintLayout cropView, TextView titleView, TextView hintView, TextView footer) {
        this.root = root;
        this.icon = icon;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.cropImageView = cropImageView;
        this.divider = divider;
        this.cropView = cropView;
        this.titleView = titleView;
        this.hintView = hintView;
        this.footer = footer;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
