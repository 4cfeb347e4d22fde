/*
 * Declares the ViewModel binding for MatrimonyPhotoSelectionViewModel and its key, which must
 * match the class's fully qualified name exactly.
 */
package lokal.feature.matrimony.viewmodel;

import androidx.lifecycle.ViewModel;

public final class MatrimonyPhotoSelectionViewModel_HiltModules {
  private MatrimonyPhotoSelectionViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(MatrimonyPhotoSelectionViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "lokal.feature.matrimony.viewmodel.MatrimonyPhotoSelectionViewModel";
    }
  }
}
