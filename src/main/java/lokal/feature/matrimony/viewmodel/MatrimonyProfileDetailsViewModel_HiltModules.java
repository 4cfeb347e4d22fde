/*
 * Holds the ViewModel binding for MatrimonyProfileDetailsViewModel and its key; the key is the
 * class's fully qualified name, so it must change whenever the class is moved or renamed.
 */
package lokal.feature.matrimony.viewmodel;

import androidx.lifecycle.ViewModel;

public final class MatrimonyProfileDetailsViewModel_HiltModules {
  private MatrimonyProfileDetailsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(MatrimonyProfileDetailsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "lokal.feature.matrimony.viewmodel.MatrimonyProfileDetailsViewModel";
    }
  }
}
