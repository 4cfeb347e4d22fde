/*
 * Holds the language-choice screen's views as final fields, filled once by the constructor from
 * views the caller has already found. Nothing here inflates a layout or looks up a view. getRoot
 * returns the root ConstraintLayout. actionItem is itself a nested binding, so the retry row's
 * views are reached through it rather than directly.
 */
package binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.ui.binding.ActionItemBinding;
import lokal.libraries.design.views.LokalMaterialButton;

/**
 * Binding of the onboarding language-choice layout (fragment_sub_language_choice): close and
 * continue buttons, the content group, the retry row, the progress bar, the language grid and the
 * title. WelroRoChoiceFragment builds it after looking up each view.
 */
public final class LanguageChoiceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final LokalMaterialButton continueButton;

  @NonNull
  public final Group group;

  @NonNull
  public final ActionItemBinding actionItem;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  /**
   * A plain int stored as the caller passes it; nothing in this class reads it.
   */
  public final int variant;

  public LanguageChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull LokalMaterialButton continueButton,
      @NonNull Group group, @NonNull ActionItemBinding actionItem,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleText, int variant) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.continueButton = continueButton;
    this.group = group;
    this.actionItem = actionItem;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.variant = variant;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
