/*
 * Declares the Hilt modules for SelfProfileViewModel: a binding to the ViewModel base type, and a
 * key module that returns the fully qualified class name.
 */
package lokal.feature.matrimony.viewmodel;

import androidx.lifecycle.ViewModel;

public final class SelfProfileViewModel_HiltModules {
  private SelfProfileViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SelfProfileViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "lokal.feature.matrimony.viewmodel.SelfProfileViewModel";
    }
  }
}
