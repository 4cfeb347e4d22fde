package app.ui.binding;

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

import app.view.ViewFinder;
import app.viewbinding.ViewBindingBase;

public final class FormPanelBinding implements ViewBindingBase {

    public final ViewGroup root;
    public final View icon;
    public final View title;
    public final View badge;
    public final View card;
    public final View startPanel;
    public final View endPanel;
    public final View radio;
    public final int variant;

    /**
     * id is updated before each lookup, so the exception names the first missing view. The root
     * cast sits between lookups, so a wrong root type only fails once the first four views are
     * found.
     */
    public static FormPanelBinding bind(View rootView) {
        int id = 2131362427;
        ImageView icon = (ImageView) ViewFinder.findView(rootView, id);
        if (icon != null) {
            id = 2131362428;
            RelativeLayout title = (RelativeLayout) ViewFinder.findView(rootView, id);
            if (title != null) {
                id = 2131362914;
                ImageView badge = (ImageView) ViewFinder.findView(rootView, id);
                if (badge != null) {
                    id = 2131362915;
                    RelativeLayout card = (RelativeLayout) ViewFinder.findView(rootView, id);
                    if (card != null) {
                        RelativeLayout startPanel = (RelativeLayout) rootView;
                        id = 2131363580;
                        TextInputEditText endPanel = (TextInputEditText) ViewFinder.findView(rootView, id);
                        if (endPanel != null) {
                            id = 2131363581;
                            TextInputLayout radio = (TextInputLayout) ViewFinder.findView(rootView, id);
                            if (radio != null) {
                                // Fields do not follow the local names. The first image goes to
                                // title, the first RelativeLayout to icon and the second to
                                // startPanel. The root goes to endPanel, the edit text to radio
                                // and the input layout to card.
                                return new FormPanelBinding(startPanel, icon, title, badge, card, startPanel, endPanel, radio);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Variant 0 casts root to LinearLayout, 1 to ConstraintLayout, and any other value to
     * RelativeLayout.
     */
    @Override
    public final View getRoot() {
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
     * Always sets variant 0, so root must be a LinearLayout. card holds a RadioButton here.
     */
    public FormPanelBinding(LinearLayout root, TextView icon, LinearLayout title,
                            TextView badge, RadioButton card, TextView startPanel,
                            TextView endPanel, TextView radio) {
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
     * Always sets variant 1. The parameter order differs from the field order, with icon last.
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
