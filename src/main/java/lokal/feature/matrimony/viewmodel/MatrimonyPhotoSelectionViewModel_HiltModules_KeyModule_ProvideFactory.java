/*
 * Provides the MatrimonyPhotoSelectionViewModel key string. get() calls the static provide(),
 * which takes the string from KeyModule and null-checks it. create() returns a single instance
 * that the holder class builds on first use.
 */
package lokal.feature.matrimony.viewmodel;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MatrimonyPhotoSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MatrimonyPhotoSelectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = MatrimonyPhotoSelectionViewModel_HiltModules.KeyModule.provide();
    // Throws if the key is null, stopping the binding from receiving a null string.
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    private static final MatrimonyPhotoSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MatrimonyPhotoSelectionViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
