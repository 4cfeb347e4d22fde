/*
 * Binding type covering three layouts, each built by its own constructor, which fixes the variant:
 * 0 for a LinearLayout row, 1 for a ConstraintLayout and 2 for a RelativeLayout. inflate fills
 * variant 0 from named resource ids, bind fills variant 2 from an existing view, and getRoot
 * recasts the shared root to the type its variant expects. The eight view fields are typed as
 * plain View, so the widget in a field depends on the constructor used, and callers must cast to
 * match.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import lokal.feature.matrimony.R;

public final class FormPanelBinding implements ViewBinding {

    public final ViewGroup root;
    public final View icon;
    public final View title;
    public final View badge;
    public final View card;
    public final View startPanel;
    public final View endPanel;
    public final View radio;
    public final int variant;

    /** Inflates PackageAdapter's package row (variant 0). */
    public static FormPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // findViewById returns null for an absent id and nothing checks the results here, so a
        // layout missing a child yields a binding with a null field instead of an error. The
        // LinearLayout cast picks the variant-0 constructor; startPanel and endPanel receive
        // package_unlocks and package_unlocks_unit.
        View root = inflater.inflate(R.layout.item_package_panel, parent, attachToParent);
        return new FormPanelBinding((LinearLayout) root, root.findViewById(R.id.package_panel),
                root.findViewById(R.id.package_striked_price), root.findViewById(R.id.package_price),
                root.findViewById(R.id.package_name), root.findViewById(R.id.package_unlocks),
                root.findViewById(R.id.package_unlocks_unit), root.findViewById(R.id.package_radio));
    }

    public static FormPanelBinding bind(View rootView) {
        // As in the other binders, id is updated before each lookup so the thrown message names
        // the first child not found.
        int id = 2131362427;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = 2131362428;
            RelativeLayout title = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = 2131362914;
                ImageView badge = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (badge != null) {
                    id = 2131362915;
                    RelativeLayout card = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                    if (card != null) {
                        // The root is cast only once the first four children exist, and it is
                        // stored twice, as root and as endPanel.
                        RelativeLayout startPanel = (RelativeLayout) rootView;
                        id = 2131363580;
                        TextInputEditText endPanel = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                        if (endPanel != null) {
                            id = 2131363581;
                            TextInputLayout radio = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                            if (radio != null) {
                                // This resolves to the variant-2 constructor, whose parameter
                                // order differs from these local names. The first ImageView lands
                                // in title, the first RelativeLayout in icon, the second
                                // RelativeLayout in startPanel, the edit text in radio and the
                                // text input layout in card.
                                return new FormPanelBinding(startPanel, icon, title, badge, card, startPanel, endPanel, radio);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        // Any variant other than 0 and 1 falls to the RelativeLayout cast, which only the
        // variant-2 constructor guarantees.
        switch (this.variant) {
            case 0: {
                return (LinearLayout) this.root;
            }
            case 1: {
                return (ConstraintLayout) this.root;
            }
            default: {
                return (RelativeLayout) this.root;
            }
        }
    }

    /**
     * Always sets variant 0, so root must be a LinearLayout: PackageAdapter's package row, where
     * icon is the selectable panel, card the package name, radio its RadioButton, badge the price
     * and title the struck-out price.
     */
    public FormPanelBinding(LinearLayout root, LinearLayout icon, TextView title,
                            TextView badge, TextView card, TextView startPanel,
                            TextView endPanel, RadioButton radio) {
        this.variant = 0;
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.badge = badge;
        this.card = card;
        this.startPanel = startPanel;
        this.endPanel = endPanel;
        this.radio = radio;
    }

    public FormPanelBinding(RelativeLayout root, ImageView title, RelativeLayout icon, ImageView badge,
                            RelativeLayout startPanel, RelativeLayout endPanel, TextInputEditText radio,
                            TextInputLayout card) {
        this.variant = 2;
        this.root = root;
        this.title = title;
        this.icon = icon;
        this.badge = badge;
        this.startPanel = startPanel;
        this.endPanel = endPanel;
        this.radio = radio;
        this.card = card;
    }

    /**
     * Fixes variant 1. Here icon is a TextView while title, badge and card are images, and
     * startPanel is a CardView.
     */
    public FormPanelBinding(ConstraintLayout root, ImageView title, ImageView badge, CardView startPanel,
                            RelativeLayout endPanel, RelativeLayout radio, ImageView card, TextView icon) {
        this.variant = 1;
        this.root = root;
        this.title = title;
        this.badge = badge;
        this.startPanel = startPanel;
        this.endPanel = endPanel;
        this.radio = radio;
        this.card = card;
        this.icon = icon;
    }

}
