/*
 * Serves the SelfProfileViewModel key as a Provider<String>. Both get() and the static provide()
 * take the string from SelfProfileViewModel_HiltModules.KeyModule and check that it is not null.
 * create() shares one lazily built instance through InstanceHolder.
 */
package lokal.feature.matrimony.viewmodel;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SelfProfileViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SelfProfileViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = SelfProfileViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    /**
     * The JVM initialises this field once, on the first access to InstanceHolder from create().
     */
    private static final SelfProfileViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelfProfileViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
