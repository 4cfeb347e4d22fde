/*
 * Groups two nested holders for AskLocationViewModel: an abstract binding of it as a ViewModel,
 * and a key string that must equal its fully qualified class name.
 */
package lokal.feature.matrimony.viewmodel;

import androidx.lifecycle.ViewModel;

public final class AskLocationViewModel_HiltModules {
  private AskLocationViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(AskLocationViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "lokal.feature.matrimony.viewmodel.AskLocationViewModel";
    }
  }
}
