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
 * the stats row and the title texts), bound by ExpandableCardBinding.bind.
 */
public final class CardContentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AspectRatioFrameLayout aspectRatioLayout;
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final LokalMaterialButton button1;
    @NonNull
    public final LokalMaterialButton button2;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final AppCompatImageView secondImageView;
    @NonNull
    public final CardStatsBinding stats;
    @NonNull
    public final AppCompatTextView titleView;
    @NonNull
    public final AppCompatTextView subtitleView;

    public CardContentBinding(@NonNull ConstraintLayout rootView,
            @NonNull AspectRatioFrameLayout aspectRatioLayout, @NonNull LottieAnimationView animationView,
            @NonNull LokalMaterialButton button1, @NonNull LokalMaterialButton button2,
            @NonNull AppCompatImageView imageView, @NonNull AppCompatImageView secondImageView,
            @NonNull CardStatsBinding stats, @NonNull AppCompatTextView titleView,
            @NonNull AppCompatTextView subtitleView) {
        this.rootView = rootView;
        this.aspectRatioLayout = aspectRatioLayout;
        this.animationView = animationView;
        this.button1 = button1;
        this.button2 = button2;
        this.imageView = imageView;
        this.secondImageView = secondImageView;
        this.stats = stats;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
