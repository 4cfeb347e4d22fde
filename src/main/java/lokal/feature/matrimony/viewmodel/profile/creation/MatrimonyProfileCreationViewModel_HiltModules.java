/*
 * Contains the Hilt modules for MatrimonyProfileCreationViewModel: BindsModule maps it to
 * ViewModel, and KeyModule returns the fully qualified class name, which includes the
 * profile.creation subpackage.
 */
package lokal.feature.matrimony.viewmodel.profile.creation;

import androidx.lifecycle.ViewModel;

public final class MatrimonyProfileCreationViewModel_HiltModules {
  private MatrimonyProfileCreationViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(MatrimonyProfileCreationViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "lokal.feature.matrimony.viewmodel.profile.creation.MatrimonyProfileCreationViewModel";
    }
  }
}
