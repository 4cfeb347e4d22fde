/*
 * Gives the MatrimonyPackageViewModel key through a stateless factory. Instance get() and static
 * provide() both return KeyModule's string after a null check, and create() shares one lazily
 * created instance.
 */
package lokal.feature.matrimony.viewmodel;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MatrimonyPackageViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MatrimonyPackageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = MatrimonyPackageViewModel_HiltModules.KeyModule.provide();
    // Rejects a null key at this point through Dagger's Preconditions.
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    private static final MatrimonyPackageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MatrimonyPackageViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
