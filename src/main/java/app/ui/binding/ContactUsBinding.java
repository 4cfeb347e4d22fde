/*
 * Keeps the contact-us card's views in final fields that the constructor sets once, with the
 * vertical LinearLayoutCompat as root. Callers attach their own click handling to these views. The
 * class does no lookup and no check beyond the @NonNull annotations.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import lokal.libraries.design.views.LokalTextView;

/**
 * Binding of the help page's contact-us card: call, feedback, email, privacy and terms.
 */
public final class ContactUsBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;
    /**
     * callUs and feedback are whole ConstraintLayout rows rather than single views, so a click
     * listener set on either covers everything inside that row.
     */
    @NonNull
    public final ConstraintLayout callUs;
    @NonNull
    public final ConstraintLayout feedback;
    @NonNull
    public final LokalTextView tvEmail;
    @NonNull
    public final LokalTextView tvPrivacy;
    @NonNull
    public final LokalTextView tvTermsCondition;

    public ContactUsBinding(@NonNull LinearLayoutCompat rootView, @NonNull ConstraintLayout callUs,
            @NonNull ConstraintLayout feedback, @NonNull LokalTextView tvEmail, @NonNull LokalTextView tvPrivacy,
            @NonNull LokalTextView tvTermsCondition) {
        this.rootView = rootView;
        this.callUs = callUs;
        this.feedback = feedback;
        this.tvEmail = tvEmail;
        this.tvPrivacy = tvPrivacy;
        this.tvTermsCondition = tvTermsCondition;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
