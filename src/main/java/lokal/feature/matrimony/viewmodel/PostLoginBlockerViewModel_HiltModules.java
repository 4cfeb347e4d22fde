/*
 * Holds the Hilt modules for PostLoginBlockerViewModel: an abstract binding of the view model to
 * ViewModel, and a key module whose provide() returns the class's fully qualified name.
 */
package lokal.feature.matrimony.viewmodel;

import androidx.lifecycle.ViewModel;

public final class PostLoginBlockerViewModel_HiltModules {
  private PostLoginBlockerViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(PostLoginBlockerViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "lokal.feature.matrimony.viewmodel.PostLoginBlockerViewModel";
    }
  }
}
