package databinding;

import android.view.ViewStub;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import lokal.feature.dynamic.content.form.ui.LokalDynamicFormView;
import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalMaterialButton;

/**
 * Binding of the native-location screen (location_selection): the form, the stub of its action
 * footer, the back and next buttons, the loader and the toolbar group. LocationSelectionFragment
 * builds it after looking up each view.
 */
public final class LocationSelectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LokalDynamicFormView formView;

  @NonNull
  public final ViewStub overlayStub;

  @NonNull
  public final LokalImageView backImage;

  @NonNull
  public final LokalMaterialButton nextButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Group toolBar;

  public LocationSelectionBinding(@NonNull ConstraintLayout root,
      @NonNull LokalDynamicFormView formView, @NonNull ViewStub overlayStub,
      @NonNull LokalImageView backImage, @NonNull LokalMaterialButton nextButton,
      @NonNull ProgressBar progressBar, @NonNull Group toolBar) {
    this.root = root;
    this.formView = formView;
    this.overlayStub = overlayStub;
    this.backImage = backImage;
    this.nextButton = nextButton;
    this.progressBar = progressBar;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
