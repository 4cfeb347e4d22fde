/*
 * Holds a root, a layout reference and a title and subtitle view for three layouts chosen by
 * variant: 0 a ConstraintLayout, 1 a RelativeLayout, 2 a LinearLayout. inflate builds variant 2
 * and fails on the first missing text view. The four-argument constructor fixes variant 0, and the
 * five-argument one takes its variant from the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleSubtitleBinding implements ViewBinding {
    public final ViewGroup root;
    /**
     * layout and subtitleView are kept as Object so that either constructor's types fit; inflate
     * stores the same LinearLayout in both root and layout.
     */
    public final Object layout;
    public final View titleView;
    public final Object subtitleView;
    public final int variant;

    public static TitleSubtitleBinding inflate(LayoutInflater layoutInflater) {
        int id;
        // Inflated with no parent, so the root's own layout_ attributes are not applied until the
        // caller attaches it.
        View v = layoutInflater.inflate(2131558683, null, false);
        // The root is cast before either lookup, so a wrong root type fails ahead of the
        // missing-view check.
        LinearLayout root = (LinearLayout) v;
        TextView titleView = (TextView) ViewBindings.findChildViewById(v, id = 2131363529);
        if (titleView != null) {
            TextView subtitleView = (TextView) ViewBindings.findChildViewById(v, id = 2131363530);
            if (subtitleView != null) {
                return new TitleSubtitleBinding(root, root, titleView, subtitleView, 2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
    }

    public TitleSubtitleBinding(ViewGroup root, Object layout, View titleView, Object subtitleView, int variant) {
        this.variant = variant;
        this.root = root;
        this.layout = layout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    public View getRoot() {
        switch (this.variant) {
            case 0: {
                ConstraintLayout root = (ConstraintLayout) this.root;
                return root;
            }
            case 1: {
                RelativeLayout container = (RelativeLayout) this.root;
                return container;
            }
            default: {
                LinearLayout child = (LinearLayout) this.root;
                return child;
            }
        }
    }

    public TitleSubtitleBinding(ConstraintLayout root, ImageView titleView, ConstraintLayout layout, AppCompatTextView subtitleView) {
        this.variant = 0;
        this.root = root;
        this.titleView = titleView;
        this.layout = layout;
        this.subtitleView = subtitleView;
    }

}
