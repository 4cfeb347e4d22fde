/*
 * Groups two Hilt modules for MatrimonyViewModel: BindsModule ties the view model to the ViewModel
 * type, and KeyModule returns the class's fully qualified name as its string key.
 */
package lokal.feature.matrimony.viewmodel;

import androidx.lifecycle.ViewModel;

public final class MatrimonyViewModel_HiltModules {
  private MatrimonyViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(MatrimonyViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "lokal.feature.matrimony.viewmodel.MatrimonyViewModel";
    }
  }
}
