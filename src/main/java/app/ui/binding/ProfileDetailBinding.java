/*
 * Gathers the own profile screen's views into one object, including two nested bindings for its
 * progress and info areas. Every reference comes in through the constructor, which only stores
 * them. getRoot returns the outer ConstraintLayout, and getProgressView returns the same bar as
 * the progressBar field.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import lokal.libraries.design.views.LokalMaterialButton;

/** The own profile screen's views (its layout 0x7f0d002a), looked up by the screen itself. */
public final class ProfileDetailBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView backButton;
    public final LokalMaterialButton shareButton;
    public final LokalMaterialButton verifyButton;
    /**
     * A ViewStub inflates its layout only on demand and then removes itself from the hierarchy.
     * This field therefore keeps pointing at the stub, not the inflated error view, and inflating
     * it a second time throws.
     */
    public final ViewStub errorStub;
    public final ButtonRowBinding2 progressSection;
    public final ConstraintLayout contentLayout;
    public final ProgressBar progressBar;
    public final InfoSectionBinding infoSections;
    public final TextView photoEditView;
    public final TextView ageText;
    public final AppCompatTextView deleteButton;
    public final TextView nameText;
    public final ViewPager2 photoPager;

    /**
     * Argument order must match the fields exactly. Several neighbours share a type (two
     * LokalMaterialButtons, two ConstraintLayouts, several TextViews), so a swap still compiles.
     */
    public ProfileDetailBinding(ConstraintLayout rootLayout, ImageView backButton,
            LokalMaterialButton shareButton, LokalMaterialButton verifyButton, ViewStub errorStub,
            ButtonRowBinding2 progressSection, ConstraintLayout contentLayout, ProgressBar progressBar,
            InfoSectionBinding infoSections, TextView photoEditView, TextView ageText,
            AppCompatTextView deleteButton, TextView nameText, ViewPager2 photoPager) {
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.shareButton = shareButton;
        this.verifyButton = verifyButton;
        this.errorStub = errorStub;
        this.progressSection = progressSection;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.infoSections = infoSections;
        this.photoEditView = photoEditView;
        this.ageText = ageText;
        this.deleteButton = deleteButton;
        this.nameText = nameText;
        this.photoPager = photoPager;
    }

    /** The loading bar, which the deletion shows while it runs. */
    public ProgressBar getProgressView() {
        return progressBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
