/*
 * Turns a PaymentDialogAction from a Compose payment dialog into work on the package listing
 * screen. A Dismiss removes the dialog's ComposeView from its parent. A BuyPackage marks the
 * source screen, calls retryOrCreateOrder with the package given at construction, and then removes
 * the view. Other actions leave everything as it is.
 */
package matrimony.ui.callbacks;

import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.payment.PaymentDialogAction;

import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity;
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage;

public final class PackagePaymentResultHandler implements Function1<PaymentDialogAction, Unit> {

    public final MatrimonyPackageListingActivity activity;
    public final ComposeView composeView;
    public final MatrimonyPackage matrimonyPackage;

    public PackagePaymentResultHandler(
            MatrimonyPackageListingActivity pActivity,
            ComposeView pComposeView,
            MatrimonyPackage pMatrimonyPackage) {
        this.activity = pActivity;
        this.composeView = pComposeView;
        this.matrimonyPackage = pMatrimonyPackage;
    }

    @Override
    public final Unit invoke(PaymentDialogAction o) {
        PaymentDialogAction result = (PaymentDialogAction) o;
        MatrimonyPackageListingActivity ctx = this.activity;
        ComposeView view = this.composeView;

        // Identity checks against the INSTANCE singletons choose the branch; an action that
        // matches neither falls through to the Unit return.
        if (result == PaymentDialogAction.Dismiss.INSTANCE) {
            // Remove the dialog view when dismissed
            ViewGroup parent = (ViewGroup) view.getParent();
            // Guards against a view that is already detached, whose parent is null.
            if (parent != null) {
                parent.removeView(view);
            }
        } else if (result == PaymentDialogAction.BuyPackage.INSTANCE) {
            // Record the source screen and start the payment for this package
            ctx.previousScreen = "no_payment_screen";
            // previousScreen is set first so the order and its analytics see this value.
            ctx.retryOrCreateOrder(matrimonyPackage);
            // Remove the dialog view
            ViewGroup parent = (ViewGroup) view.getParent();
            // The view is removed only after the order call returns.
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return Unit.INSTANCE;
    }
}
