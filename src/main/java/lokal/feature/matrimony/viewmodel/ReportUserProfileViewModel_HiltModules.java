/*
 * Pairs the Hilt modules for ReportUserProfileViewModel: BindsModule declares the binding to
 * ViewModel, and KeyModule supplies the class's fully qualified name as its key.
 */
package lokal.feature.matrimony.viewmodel;

import androidx.lifecycle.ViewModel;

public final class ReportUserProfileViewModel_HiltModules {
  private ReportUserProfileViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ReportUserProfileViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "lokal.feature.matrimony.viewmodel.ReportUserProfileViewModel";
    }
  }
}
