/*
 * Gathers the payment status dialog's views into one object and fails fast when the layout lacks
 * any of them. inflate creates the dialog_payment_status view tree and hands it to bind. bind
 * looks up each required child in a fixed order and builds the binding only once all seven are
 * found. getRoot returns the top ConstraintLayout. The constructor is private, so inflate and bind
 * are the only ways to build one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import lokal.feature.matrimony.R;

/**
 * Binding of the payment status dialog: the progress and background animations, the status icon,
 * title, subtitle, close icon and the one action button.
 */
public final class PaymentStatusBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    public final LottieAnimationView ivBackgroundAnimation;
    public final LottieAnimationView ivStatusAnimation;
    public final ImageView ivStatus;
    public final ImageView ivClose;
    public final TextView tvTitle;
    public final TextView tvSubtitle;
    public final Button btnActionPositive;

    private PaymentStatusBinding(ConstraintLayout rootView, LottieAnimationView ivBackgroundAnimation,
            LottieAnimationView ivStatusAnimation, ImageView ivStatus, ImageView ivClose, TextView tvTitle,
            TextView tvSubtitle, Button btnActionPositive) {
        this.rootView = rootView;
        this.ivBackgroundAnimation = ivBackgroundAnimation;
        this.ivStatusAnimation = ivStatusAnimation;
        this.ivStatus = ivStatus;
        this.ivClose = ivClose;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.btnActionPositive = btnActionPositive;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PaymentStatusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater size the root from parent's layout
        // params. Attaching afterwards keeps the returned view the dialog's own root, so bind
        // searches the inflated tree rather than parent.
        View root = inflater.inflate(R.layout.dialog_payment_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Can also wrap a view tree inflated elsewhere; rootView must be the dialog layout's root
     * ConstraintLayout.
     */
    public static PaymentStatusBinding bind(View rootView) {
        // id always holds the last id tried, so a null lookup falls through to the throw with that
        // id. For example, if iv_status is absent, the chain stops after the third lookup and the
        // message names iv_status.
        int id = R.id.iv_background_animation;
        LottieAnimationView background = ViewBindings.findChildViewById(rootView, id);
        if (background != null) {
            id = R.id.iv_status_animation;
            LottieAnimationView statusAnimation = ViewBindings.findChildViewById(rootView, id);
            if (statusAnimation != null) {
                id = R.id.iv_status;
                ImageView status = ViewBindings.findChildViewById(rootView, id);
                if (status != null) {
                    id = R.id.iv_close;
                    ImageView close = ViewBindings.findChildViewById(rootView, id);
                    if (close != null) {
                        id = R.id.tv_title;
                        TextView title = ViewBindings.findChildViewById(rootView, id);
                        if (title != null) {
                            id = R.id.tv_subtitle;
                            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
                            if (subtitle != null) {
                                id = R.id.btn_action_positive;
                                Button action = ViewBindings.findChildViewById(rootView, id);
                                if (action != null) {
                                    // Reached only when every lookup succeeded; the cast requires
                                    // the root to be a ConstraintLayout.
                                    return new PaymentStatusBinding((ConstraintLayout) rootView, background,
                                            statusAnimation, status, close, title, subtitle, action);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
