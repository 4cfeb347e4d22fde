/*
 * Holds the ViewModel binding for MatrimonyPackageListingViewModelV2 and its key, which is the
 * class's fully qualified name; moving or renaming the class means changing that string.
 */
package lokal.feature.matrimony.viewmodel;

import androidx.lifecycle.ViewModel;

public final class MatrimonyPackageListingViewModelV2_HiltModules {
  private MatrimonyPackageListingViewModelV2_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(MatrimonyPackageListingViewModelV2 vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "lokal.feature.matrimony.viewmodel.MatrimonyPackageListingViewModelV2";
    }
  }
}
