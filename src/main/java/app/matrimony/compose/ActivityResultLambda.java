/*
 * Serves as one Function1 for three callbacks, choosing by kind which target it casts and how it
 * treats the argument. Kind 0 places a LayoutItem at offset 0,0 and returns Unit. Kind 1 reacts to
 * a payment dialog result on MatrimonyPackageListingActivity. Every other kind treats the argument
 * as a Boolean outcome for GalleryActivity; these last two return null.
 */
package app.matrimony.compose;

import android.content.Intent;
import android.widget.Toast;

import app.function.Function1;

import lang.Unit;

import layout.LayoutItem;

import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity;
import lokal.feature.matrimony.ui.activity.gallery.GalleryActivity;

import app.payment.PaymentDialogResult;

import app.matrimony.util.MatrimonyUtils;

public final class ActivityResultLambda implements Function1 {
    public final int kind;
    public final Object target;

    public ActivityResultLambda(Object target, int kind) {
        super();

        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object object) {
        int kind = this.kind;
        Object target = this.target;
        if (kind == 0) {
            LayoutItem layoutItem = (LayoutItem) target;
            LayoutItem.Placer.placeAt((LayoutItem.Placer) object, layoutItem, 0, 0);
            return Unit.INSTANCE;
        }
        if (kind == 1) {
            MatrimonyPackageListingActivity activity = (MatrimonyPackageListingActivity) target;
            PaymentDialogResult result = (PaymentDialogResult) object;
            int stableFlags = MatrimonyPackageListingActivity.STABLE_FLAGS;
            activity.getClass();
            // Only DismissWithOkay acts; any other result leaves the activity open and unchanged.
            if (result instanceof PaymentDialogResult.DismissWithOkay) {
                activity.isBottomSheetShown = Boolean.FALSE;
                Intent intent = new Intent();
                intent.putExtra("source", activity.source);
                // The caller receives result code 646 with the screen's source extra; the home
                // restart, when requested, runs before finish.
                activity.setResult(646, intent);
                if (activity.shouldRedirectToHome) {
                    MatrimonyUtils.restartHome(activity);
                }
                activity.finish();
            }
            return null;
        }
        GalleryActivity galleryActivity = (GalleryActivity) target;
        Boolean bool = (Boolean) object;
        int galleryStableFlags = GalleryActivity.STABLE_FLAGS;
        galleryActivity.getClass();
        // True loads the gallery; false shows a short toast (duration 0) and closes the screen.
        if (bool.booleanValue()) {
            galleryActivity.loadGallery();
        } else {
            Toast.makeText(galleryActivity, galleryActivity.getString(2132019585), 0).show();
            galleryActivity.finish();
        }
        return null;
    }
}
