/*
 * Holds the gender step's views as typed fields for the fragment that builds it. It does no lookup
 * of its own: the constructor only stores the views it is given, so each one must already have
 * been found under the same root. getRoot narrows ViewBinding's return type to ConstraintLayout,
 * which lets callers use the root without a cast.
 */
package databinding;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalMaterialButton;
import lokal.libraries.design.views.LokalTextView;

/**
 * Binding of the gender step (fragment_gender_selection): next and back, the content group, the
 * loader, the list of genders and the relation's title. GenderSelectionFragment builds it after
 * looking up each view.
 */
public final class GenderSelectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LokalMaterialButton nextButton;

  /**
   * A ConstraintLayout Group sets the visibility of all the views it references, so one call shows
   * or hides the whole content.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final LokalImageView backIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final LokalTextView relationText;

  public GenderSelectionBinding(@NonNull ConstraintLayout root, @NonNull LokalMaterialButton nextButton,
      @NonNull Group group, @NonNull LokalImageView backIcon, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvOptions, @NonNull LokalTextView relationText) {
    this.root = root;
    this.nextButton = nextButton;
    this.group = group;
    this.backIcon = backIcon;
    this.progressBar = progressBar;
    this.rvOptions = rvOptions;
    this.relationText = relationText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
