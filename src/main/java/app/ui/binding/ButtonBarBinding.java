/*
 * Binds a bar holding an action button and an image button. bind finds both by resource id under
 * the given root and fails fast with a NullPointerException naming the first absent id. It also
 * requires the root itself to be a LinearLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import views.ViewFinder;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;

import lokal.libraries.design.views.LokalMaterialButton;

public final class ButtonBarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final LokalMaterialButton actionButton;
    @NonNull
    public final AppCompatImageButton imageButton;

    public ButtonBarBinding(@NonNull LinearLayout rootView,
            @NonNull LokalMaterialButton actionButton,
            @NonNull AppCompatImageButton imageButton) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.imageButton = imageButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonBarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The button is looked up before the image button, so when both are absent the message
            // names the button's id.
            LokalMaterialButton actionButton = (LokalMaterialButton) ViewFinder.findChildViewById(rootView, 2131362021);
            if (actionButton == null) {
                id = 2131362021;
                break missingId;
            }
            AppCompatImageButton imageButton = (AppCompatImageButton) ViewFinder.findChildViewById(rootView, 2131362632);
            if (imageButton == null) {
                id = 2131362632;
                break missingId;
            }
            // The root cast happens only after both children are found. A root that is not a
            // LinearLayout throws ClassCastException here.
            return new ButtonBarBinding((LinearLayout) rootView, actionButton, imageButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
