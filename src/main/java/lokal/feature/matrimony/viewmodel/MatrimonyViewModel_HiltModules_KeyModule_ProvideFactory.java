/*
 * Exposes the MatrimonyViewModel key as a Provider<String>. get() delegates to the static
 * provide(), which reads the string from MatrimonyViewModel_HiltModules.KeyModule and fails fast
 * on null. create() returns one shared instance that is built lazily by InstanceHolder.
 */
package lokal.feature.matrimony.viewmodel;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MatrimonyViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MatrimonyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = MatrimonyViewModel_HiltModules.KeyModule.provide();
    // A null value from KeyModule throws here instead of being passed on to whoever asked for the
    // key.
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    private static final MatrimonyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MatrimonyViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
