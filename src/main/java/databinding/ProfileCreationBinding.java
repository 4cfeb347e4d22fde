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
 * Binding of the profile form screen (profile_creation): the form, the stub of its save footer,
 * the back and next buttons, the loader and the toolbar group. MatrimonyProfileCreationFragment
 * builds it after looking up each view.
 */
public final class ProfileCreationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LokalDynamicFormView formView;

  @NonNull
  public final ViewStub saveFormLayout;

  @NonNull
  public final LokalImageView btnPrev;

  @NonNull
  public final LokalMaterialButton btnNext;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final Group group;

  public ProfileCreationBinding(@NonNull ConstraintLayout root, @NonNull LokalDynamicFormView formView,
      @NonNull ViewStub saveFormLayout, @NonNull LokalImageView btnPrev,
      @NonNull LokalMaterialButton btnNext, @NonNull ProgressBar loader, @NonNull Group group) {
    this.root = root;
    this.formView = formView;
    this.saveFormLayout = saveFormLayout;
    this.btnPrev = btnPrev;
    this.btnNext = btnNext;
    this.loader = loader;
    this.group = group;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
