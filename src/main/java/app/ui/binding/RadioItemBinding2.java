/*
 * Wraps an item layout that has a content view and a text view, built in two ways. `bind` looks up
 * `content` and `text_view` in an existing RoundedCornerConstraintLayout and tags the holder 1.
 * `inflate` inflates `item_property`, optionally attaches it, looks up `icon_view` and
 * `radio_button`, and tags the holder 0. The getters expose the same fields under the names a
 * caller expects.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import lokal.feature.matrimony.R;

import lokal.libraries.common.ui.views.RoundedCornerConstraintLayout;
import lokal.libraries.design.views.LokalRadioButton;
import lokal.libraries.design.views.LokalTextView;

import views.ViewFinder;

public final class RadioItemBinding2 implements ViewBinding {
    /**
     * Tag 1 comes from `bind` and tag 0 from `inflate`; `getRoot` chooses its cast by this tag.
     */
    public final int viewType;
    public final ConstraintLayout rootLayout;

    /**
     * Typed as View because `bind` stores a TextView here while `inflate` stores an
     * AppCompatImageView.
     */
    public final View content;
    public final TextView titleText;

    public RadioItemBinding2(ConstraintLayout root, View content, TextView title, int type) {

        this.viewType = type;
        this.rootLayout = root;
        this.content = content;
        this.titleText = title;
    }

    /**
     * `id` always holds the id just tried, so if either lookup returns null the exception names
     * that view. The root must be a RoundedCornerConstraintLayout or the cast throws.
     */
    public static RadioItemBinding2 bind(View view) {
        int id = R.id.content;
        TextView textView = (TextView) ViewFinder.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.text_view;
            LokalTextView titleText = (LokalTextView) ViewFinder.findChildViewById(view, id);
            if (titleText != null) {
                return new RadioItemBinding2((RoundedCornerConstraintLayout) view, textView, titleText, 1);
            }
        }

        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static RadioItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {

        // Inflating with attachToRoot false returns the item's own root rather than `parent`, so
        // the lookups below search the item; attaching is then done by hand.
        View root = inflater.inflate(R.layout.item_property, parent, false);

        if (attach) {
            // `parent` must be non-null whenever `attach` is true.
            parent.addView(root);
        }

        int id = R.id.icon_view;
        AppCompatImageView content = (AppCompatImageView) ViewFinder.findChildViewById(root, id);

        if (content != null) {

            id = R.id.radio_button;
            LokalRadioButton titleText = (LokalRadioButton) ViewFinder.findChildViewById(root, id);

            if (titleText != null) {
                return new RadioItemBinding2(
                        (ConstraintLayout) root, content, titleText, 0);
            }
        }

        throw new NullPointerException(
                "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {

        // Both branches return the same field; the type-1 cast throws if a tag-1 holder was built
        // around a plain ConstraintLayout.
        switch (viewType) {

            case 0:

                return (View) rootLayout;

            case 1:
            default:

                return (RoundedCornerConstraintLayout) rootLayout;
        }
    }

    // The unlocked list's verification bar (the bind form) reads its views under these names: the
    // message, its action and the rounded root.
    public TextView getTvMessage() {
        return titleText;
    }

    /**
     * Requires `content` to be a TextView, as `bind` provides; on a holder from `inflate`,
     * `content` is an image view and the cast throws.
     */
    public TextView getTvAction() {
        return (TextView) content;
    }

    public ConstraintLayout getLayoutRoot() {
        return rootLayout;
    }
}
