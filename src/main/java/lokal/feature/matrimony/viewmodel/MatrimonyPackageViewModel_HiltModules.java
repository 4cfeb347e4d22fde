/*
 * Binds MatrimonyPackageViewModel as a ViewModel and gives its key, a string equal to the class's
 * fully qualified name.
 */
package lokal.feature.matrimony.viewmodel;

import androidx.lifecycle.ViewModel;

public final class MatrimonyPackageViewModel_HiltModules {
  private MatrimonyPackageViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(MatrimonyPackageViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "lokal.feature.matrimony.viewmodel.MatrimonyPackageViewModel";
    }
  }
}
