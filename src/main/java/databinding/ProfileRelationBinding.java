package databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import lokal.libraries.design.views.LokalMaterialButton;

/**
 * Binding of the "profile for" step (fragment_profile_relation): the next button, the content
 * group, the loader and the list of relations. ProfileRelationFragment builds it after looking up
 * each view.
 */
public final class ProfileRelationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LokalMaterialButton btnNext;

  @NonNull
  public final Group group;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final RecyclerView rvProfileRelation;

  public ProfileRelationBinding(@NonNull ConstraintLayout root, @NonNull LokalMaterialButton btnNext,
      @NonNull Group group, @NonNull ProgressBar loader, @NonNull RecyclerView rvProfileRelation) {
    this.root = root;
    this.btnNext = btnNext;
    this.group = group;
    this.loader = loader;
    this.rvProfileRelation = rvProfileRelation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
