/*
 * Animator listener that swaps a static image for a Lottie animation at the moment the animation
 * starts, showing the animation view and hiding the image view.
 */
package matrimony.ui.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieStartAnimationListener extends AnimatorListenerAdapter {

    public final LottieAnimationView animationView;
    public final ImageView imageView;

    public LottieStartAnimationListener(
            LottieAnimationView pAnimationView,
            AppCompatImageView pImageView) {
        this.animationView = pAnimationView;
        this.imageView = pImageView;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        animationView.setVisibility(View.VISIBLE);
        // GONE rather than INVISIBLE, so the image also gives up its layout space to the
        // animation.
        imageView.setVisibility(View.GONE);
    }
}
