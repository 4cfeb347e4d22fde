/*
 * Provides the PostLoginBlockerViewModel key string through the Provider interface. get() and the
 * static provide() both fetch it from PostLoginBlockerViewModel_HiltModules.KeyModule and reject a
 * null result. create() returns a singleton held in InstanceHolder.
 */
package lokal.feature.matrimony.viewmodel;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PostLoginBlockerViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PostLoginBlockerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = PostLoginBlockerViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    /**
     * Created once by the JVM when InstanceHolder is first loaded, which happens inside create().
     */
    private static final PostLoginBlockerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PostLoginBlockerViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
