/*
 * One binding type shared by several small layouts, told apart by the variant field. bind builds
 * variant 1 over a RelativeLayout with a progress bar and a label, inflate builds variant 2 over a
 * LinearLayout with an image and a text view, and bindAlt builds variant 3 over a RelativeLayout
 * with a text input. Each factory looks children up in order and throws naming the first missing
 * id. getRoot and getContainer recast the shared root to the type each variant expects, so the
 * variant must match the root's real class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import views.ViewFinder;
import androidx.viewbinding.ViewBinding;
import lokal.libraries.common.ui.views.RoundedCornerConstraintLayout;

public final class FormBinding implements ViewBinding {

    /**
     * root and container can be the same object: bind and bindAlt pass the RelativeLayout for
     * both, and inflate passes the LinearLayout for both.
     */
    public final ViewGroup root;
    public final View progress;
    public final View label;
    public final View container;
    public final int variant;

    @Override
    public final View getRoot() {
        // Variants 1 and 3, and any value not listed, go through getContainer and its
        // RelativeLayout cast. Variant 0 needs a RoundedCornerConstraintLayout root and variant 2
        // a LinearLayout, or the cast throws ClassCastException.
        switch (this.variant) {
            case 0: {
                return (RoundedCornerConstraintLayout) this.root;
            }
            case 1: {
                return getContainer();
            }
            case 2: {
                return (LinearLayout) this.root;
            }
            default: {
                return getContainer();
            }
        }
    }

    /**
     * Both branches cast to RelativeLayout. Calling this on a variant-2 binding, whose root is a
     * LinearLayout, throws ClassCastException.
     */
    public final RelativeLayout getContainer() {
        switch (this.variant) {
            case 1:
                return (RelativeLayout) this.root;
            default: {
                return (RelativeLayout) this.root;
            }
        }
    }

    /**
     * The progress overlay's name for the root: the whole overlay is shown and hidden through it.
     */
    public final View getLayoutContainer() {
        return this.root;
    }

    public static FormBinding bind(View rootView) {
        int id = 2131363027;
        ProgressBar progress = (ProgressBar) ViewFinder.findView(rootView, id);
        if (progress == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The root is cast only after the progress bar is found, so a missing progress bar is
        // reported before a wrong root type.
        RelativeLayout container = (RelativeLayout) rootView;
        TextView label = (TextView) ViewFinder.findView(rootView, id = 2131363095);
        if (label != null) {
            return new FormBinding(container, container, progress, label, 1);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static FormBinding inflate(LayoutInflater inflater) {
        int id;
        // Inflated with no parent and not attached, so the caller has to add the returned root to
        // a hierarchy itself.
        View root = inflater.inflate(2131558473, null, false);
        ImageView avatar = (ImageView) ViewFinder.findView(root, id = 2131362747);
        if (avatar != null) {
            LinearLayout container = (LinearLayout) root;
            TextView border = (TextView) ViewFinder.findView(root, id = 2131363565);
            if (border != null) {
                return new FormBinding(container, avatar, container, border);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    public static FormBinding bindAlt(View rootView) {
        // Here the cast comes first, so a root that is not a RelativeLayout fails before any
        // lookup.
        RelativeLayout container = (RelativeLayout) rootView;
        int id = 2131363580;
        TextInputEditText country = (TextInputEditText) ViewFinder.findView(rootView, id);
        if (country != null) {
            id = 2131363581;
            TextInputLayout layout = (TextInputLayout) ViewFinder.findView(rootView, id);
            if (layout != null) {
                return new FormBinding(container, container, country, layout, 3);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Fixes variant 2, storing the image in progress and the text view in label.
     */
    public FormBinding(LinearLayout content, ImageView avatar, LinearLayout container, TextView border) {
        this.variant = 2;
        this.root = content;
        this.progress = avatar;
        this.container = container;
        this.label = border;
    }

    public FormBinding(ViewGroup root, View container, View progress, View label, int variant) {
        this.variant = variant;
        this.root = root;
        this.container = container;
        this.progress = progress;
        this.label = label;
    }

}
