/*
 * Exposes the HelpAndSupportViewModel key as a Provider of String. get() forwards to the static
 * provide(), and create() returns one instance that is made lazily through the holder class, since
 * the factory keeps no state.
 */
package lokal.feature.matrimony.viewmodel;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HelpAndSupportViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HelpAndSupportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = HelpAndSupportViewModel_HiltModules.KeyModule.provide();
    // Throws if KeyModule ever yields null, so no null key is handed on.
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    private static final HelpAndSupportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HelpAndSupportViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
