/*
 * Hands out the AskLocationViewModel key through one shared, stateless factory. Both get() and the
 * static provide() fetch the key from KeyModule and reject null through Dagger's Preconditions,
 * while create() returns the single instance.
 */
package lokal.feature.matrimony.viewmodel;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AskLocationViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AskLocationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = AskLocationViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    /**
     * The JVM builds this once, the first time create() loads the holder class.
     */
    private static final AskLocationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AskLocationViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
