/*
 * Holds the submit-a-query screen's views, including the nested binding of the attach box, so the
 * fragment can read the topic and description, show the loader and fill the photo grid. The
 * constructor only stores the references it receives, apart from pulling the attach box's root out
 * of its binding. getRoot returns the outer ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import databinding.AttachmentLayoutBinding;
import lokal.libraries.design.views.LokalMaterialButton;
import lokal.libraries.design.views.LokalTextInputEditText;
import lokal.libraries.design.views.LokalTextInputLayout;

/**
 * Binding of the submit-a-query screen (submit_query), built by hand in SubmitQueryFragment:
 * close, submit, topic and description fields, the attach box, the loader and the photo grid.
 */
public final class SubmitQueryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final LokalMaterialButton btnContinue;
    @NonNull
    public final LokalTextInputEditText questionInput;
    @NonNull
    public final LokalTextInputEditText messageInput;
    @NonNull
    public final LokalTextInputLayout descriptionInputLayout;
    @NonNull
    public final LokalTextInputLayout topicInputLayout;
    @NonNull
    public final AttachmentLayoutBinding attachmentLayout;
    // The attach box itself (the root of attachmentLayout).
    @NonNull
    public final View attachment;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView rvMultipleImageContainer;

    /**
     * Several arguments share a type (two LokalTextInputEditTexts, two LokalTextInputLayouts), so
     * swapping a pair still compiles but binds the wrong field.
     */
    public SubmitQueryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
            @NonNull LokalMaterialButton btnContinue, @NonNull LokalTextInputEditText questionInput,
            @NonNull LokalTextInputEditText messageInput, @NonNull LokalTextInputLayout descriptionInputLayout,
            @NonNull LokalTextInputLayout topicInputLayout, @NonNull AttachmentLayoutBinding attachmentLayout,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView rvMultipleImageContainer) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnContinue = btnContinue;
        this.questionInput = questionInput;
        this.messageInput = messageInput;
        this.descriptionInputLayout = descriptionInputLayout;
        this.topicInputLayout = topicInputLayout;
        this.attachmentLayout = attachmentLayout;
        // Read once here, so attachment keeps whatever root the attachment binding reported at
        // construction. attachmentLayout must be non-null or this line throws.
        this.attachment = attachmentLayout.getRoot();
        this.progressBar = progressBar;
        this.rvMultipleImageContainer = rvMultipleImageContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
