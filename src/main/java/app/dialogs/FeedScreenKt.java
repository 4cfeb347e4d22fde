package app.dialogs;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base of the server-downtime dialog, in the place of its Hilt-generated base: the dialog's view
 * models come from the host activity's graph.
 */
public abstract class FeedScreenKt extends DialogFragment
    implements GeneratedComponentManager<Object> {

  // A dialog has no graph of its own: it uses its activity's (ActivityComponentImpl).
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
