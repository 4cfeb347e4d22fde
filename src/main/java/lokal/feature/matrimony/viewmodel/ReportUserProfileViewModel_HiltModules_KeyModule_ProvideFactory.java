/*
 * Wraps the ReportUserProfileViewModel key in a Provider<String>. get() defers to the static
 * provide(), which reads the name from ReportUserProfileViewModel_HiltModules.KeyModule and throws
 * on null. create() always returns the one instance kept in InstanceHolder.
 */
package lokal.feature.matrimony.viewmodel;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReportUserProfileViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ReportUserProfileViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = ReportUserProfileViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    private static final ReportUserProfileViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReportUserProfileViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
