package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalTextView;

/**
 * Binding of the feed's no-photo blocker: its image, title, subtitle and the two buttons (upload a
 * photo, or the secondary choice).
 */
public final class FeedBlockerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TwoButtonBinding buttons;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final LokalImageView image;
    @NonNull
    public final LokalTextView subtitle;
    @NonNull
    public final LokalTextView title;

    // The last argument is the layout variant the inflate listener passes; the feed has one (0).
    public FeedBlockerBinding(@NonNull ConstraintLayout rootView, @NonNull TwoButtonBinding buttons,
            @NonNull Guideline guideline, @NonNull LokalImageView image, @NonNull LokalTextView subtitle,
            @NonNull LokalTextView title, int variant) {
        this.rootView = rootView;
        this.buttons = buttons;
        this.guideline = guideline;
        this.image = image;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
