/*
 * Holds the package listing layout's views, set once by the constructor; the class looks up
 * nothing itself. Three of the fields are nested IncludeItemBinding objects, one per included
 * feature row, so the views inside those rows are reached through those bindings and not directly
 * from this class. getRoot returns the ConstraintLayout given first.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import commonbindings.IncludeItemBinding;
import lokal.libraries.design.views.LokalMaterialButton;

/**
 * The package listing's call-to-action layout (its third stub): banner media, the three feature
 * rows, the package list, the buy button and the close button. Bound by
 * PackageListingInflateListener.
 */
public final class MatrimonyPackageListingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AspectRatioFrameLayout aspectLayout;
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final LokalMaterialButton button;
    /**
     * The three feature rows share one binding type and differ only in which included layout was
     * bound to which field, so a mixed-up argument would swap the rows' content without any error.
     */
    @NonNull
    public final IncludeItemBinding orderFeature;
    @NonNull
    public final IncludeItemBinding trainingFeature;
    @NonNull
    public final IncludeItemBinding verificationFeature;
    @NonNull
    public final AppCompatImageView close;
    @NonNull
    public final AppCompatImageView ivBanner;
    /**
     * This class attaches no adapter or layout manager to the list; whoever uses the binding sets
     * them.
     */
    @NonNull
    public final RecyclerView packageList;

    public MatrimonyPackageListingBinding(@NonNull ConstraintLayout rootView,
            @NonNull AspectRatioFrameLayout aspectLayout, @NonNull LottieAnimationView animationView,
            @NonNull LokalMaterialButton button, @NonNull IncludeItemBinding orderFeature,
            @NonNull IncludeItemBinding trainingFeature, @NonNull IncludeItemBinding verificationFeature,
            @NonNull AppCompatImageView close, @NonNull AppCompatImageView ivBanner,
            @NonNull RecyclerView packageList) {
        this.rootView = rootView;
        this.aspectLayout = aspectLayout;
        this.animationView = animationView;
        this.button = button;
        this.orderFeature = orderFeature;
        this.trainingFeature = trainingFeature;
        this.verificationFeature = verificationFeature;
        this.close = close;
        this.ivBanner = ivBanner;
        this.packageList = packageList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
