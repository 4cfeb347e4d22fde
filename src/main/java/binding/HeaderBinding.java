/*
 * Holds the splash layout's views as final fields that the constructor sets once, and getRoot
 * hands back the root ConstraintLayout. No view is looked up or checked here, so callers must pass
 * non-null views, as the annotations require.
 */
package binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the splash first-launch layout: its ConstraintLayout root and the progress bar.
 */
public final class HeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ProgressBar progressBar;

  public HeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.container = container;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
