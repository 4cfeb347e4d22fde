/*
 * Binds MatrimonyProfileDetailViewModelV2 as a ViewModel and keys it by a string that equals the
 * class's fully qualified name.
 */
package lokal.feature.matrimony.viewmodel;

import androidx.lifecycle.ViewModel;

public final class MatrimonyProfileDetailViewModelV2_HiltModules {
  private MatrimonyProfileDetailViewModelV2_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(MatrimonyProfileDetailViewModelV2 vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "lokal.feature.matrimony.viewmodel.MatrimonyProfileDetailViewModelV2";
    }
  }
}
