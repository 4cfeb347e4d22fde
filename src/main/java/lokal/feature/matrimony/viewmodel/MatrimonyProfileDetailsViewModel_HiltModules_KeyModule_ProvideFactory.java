/*
 * Supplies the string key for MatrimonyProfileDetailsViewModel as a Provider<String>. Both get()
 * and the static provide() read the key from KeyModule in
 * MatrimonyProfileDetailsViewModel_HiltModules and throw if it is null. create() hands out a
 * single shared instance kept in a nested holder class.
 */
package lokal.feature.matrimony.viewmodel;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MatrimonyProfileDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MatrimonyProfileDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = MatrimonyProfileDetailsViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    /**
     * The JVM builds this instance once, the first time create() touches InstanceHolder, so no
     * instance exists until a caller asks for one.
     */
    private static final MatrimonyProfileDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MatrimonyProfileDetailsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
