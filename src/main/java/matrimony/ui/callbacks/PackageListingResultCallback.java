/*
 * Result listener for the package listing screen. When its result arrives, it hides the Lottie
 * animation and passes the stored message string to ImageLoader as the image to show in the stored
 * image view, with the activity as the loader's context.
 */
package matrimony.ui.callbacks;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;

import listeners.ResultListener;

import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity;
import lokal.libraries.common.utils.ImageLoader;

public final class PackageListingResultCallback implements ResultListener {

    public final MatrimonyPackageListingActivity activity;
    public final LottieAnimationView animationView;
    public final String message;
    public final ImageView imageView;

    public PackageListingResultCallback(MatrimonyPackageListingActivity pActivity,
                                 LottieAnimationView pAnimationView,
                                 String pMessage,
                                 AppCompatImageView pImageView) {
        this.activity = pActivity;
        this.animationView = pAnimationView;
        this.message = pMessage;
        this.imageView = pImageView;
    }

    @Override
    public final void onResult(Object result) {
        Throwable throwable = (Throwable) result;
        MatrimonyPackageListingActivity ac = this.activity;

        // The animation is removed from layout before the image load starts, so the two are not
        // shown together.
        animationView.setVisibility(View.GONE);
        ImageLoader.loadImage(ac, message, imageView, 0);
    }
}
