/*
 * Supplies the MatrimonyPackageListingViewModelV2 key. get() delegates to the static provide(),
 * which reads KeyModule and null-checks the result. create() always returns the same instance,
 * created lazily when the holder class first loads.
 */
package lokal.feature.matrimony.viewmodel;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MatrimonyPackageListingViewModelV2_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MatrimonyPackageListingViewModelV2_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = MatrimonyPackageListingViewModelV2_HiltModules.KeyModule.provide();
    // Dagger's Preconditions throws here if the key is null, so a null key fails at once rather
    // than later.
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    private static final MatrimonyPackageListingViewModelV2_HiltModules_KeyModule_ProvideFactory INSTANCE = new MatrimonyPackageListingViewModelV2_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
