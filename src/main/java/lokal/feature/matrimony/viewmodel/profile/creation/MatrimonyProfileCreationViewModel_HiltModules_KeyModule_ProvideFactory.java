/*
 * Supplies the MatrimonyProfileCreationViewModel key as a Provider<String>. get() and the static
 * provide() read the name from MatrimonyProfileCreationViewModel_HiltModules.KeyModule and fail
 * fast if it is null. create() returns the single instance that InstanceHolder creates lazily.
 */
package lokal.feature.matrimony.viewmodel.profile.creation;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MatrimonyProfileCreationViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MatrimonyProfileCreationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = MatrimonyProfileCreationViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    /**
     * Built a single time, when create() first loads InstanceHolder.
     */
    private static final MatrimonyProfileCreationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MatrimonyProfileCreationViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
