/*
 * Returns the MatrimonyProfileDetailViewModelV2 key. get() forwards to the static provide(), which
 * reads KeyModule and checks for null, and create() hands back one shared instance that the holder
 * class makes lazily.
 */
package lokal.feature.matrimony.viewmodel;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MatrimonyProfileDetailViewModelV2_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MatrimonyProfileDetailViewModelV2_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = MatrimonyProfileDetailViewModelV2_HiltModules.KeyModule.provide();
    // Dagger's Preconditions throws at this point if the key is null.
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    private static final MatrimonyProfileDetailViewModelV2_HiltModules_KeyModule_ProvideFactory INSTANCE = new MatrimonyProfileDetailViewModelV2_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
