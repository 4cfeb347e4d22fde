/*
 * Pairs an abstract ViewModel binding for HelpAndSupportViewModel with a key string that spells
 * out its fully qualified class name.
 */
package lokal.feature.matrimony.viewmodel;

import androidx.lifecycle.ViewModel;

public final class HelpAndSupportViewModel_HiltModules {
  private HelpAndSupportViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(HelpAndSupportViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "lokal.feature.matrimony.viewmodel.HelpAndSupportViewModel";
    }
  }
}
