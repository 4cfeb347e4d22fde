package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import lokal.libraries.design.views.LokalMaterialButton;

/**
 * The card included in an expandable card screen (media frame, animation, two buttons, two images,
 * the stats row and the title texts), bound by ExpandableCardBinding.bind. The buttons are named
 * for what the package listing does with them: buy the focused package, view all packages, go back.
 */
public final class CardContentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final AspectRatioFrameLayout aspectRatioLayout;
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final LokalMaterialButton buyButton;
    @NonNull
    public final LokalMaterialButton viewAllButton;
    @NonNull
    public final AppCompatImageView backButton;
    @NonNull
    public final AppCompatImageView secondImageView;
    @NonNull
    public final CardStatsBinding stats;
    @NonNull
    public final AppCompatTextView titleView;
    @NonNull
    public final AppCompatTextView subtitleView;

    public CardContentBinding(@NonNull ConstraintLayout container,
            @NonNull AspectRatioFrameLayout aspectRatioLayout, @NonNull LottieAnimationView animationView,
            @NonNull LokalMaterialButton buyButton, @NonNull LokalMaterialButton viewAllButton,
            @NonNull AppCompatImageView backButton, @NonNull AppCompatImageView secondImageView,
            @NonNull CardStatsBinding stats, @NonNull AppCompatTextView titleView,
            @NonNull AppCompatTextView subtitleView) {
        this.container = container;
        this.aspectRatioLayout = aspectRatioLayout;
        this.animationView = animationView;
        this.buyButton = buyButton;
        this.viewAllButton = viewAllButton;
        this.backButton = backButton;
        this.secondImageView = secondImageView;
        this.stats = stats;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return container;
    }
}
