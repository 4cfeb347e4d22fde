package app.ui.sheet;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base of the app's bottom sheets: their view models come from the host activity's graph, with
 * the sheet's arguments as the view models' saved state.
 */
public abstract class BaseBottomSheet extends BottomSheetDialogFragment
    implements GeneratedComponentManager<Object> {

  // A sheet has no graph of its own: it uses its activity's (ActivityComponentImpl).
  @Override
  public Object generatedComponent() {
    return ((GeneratedComponentManager<?>) requireActivity()).generatedComponent();
  }

  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
