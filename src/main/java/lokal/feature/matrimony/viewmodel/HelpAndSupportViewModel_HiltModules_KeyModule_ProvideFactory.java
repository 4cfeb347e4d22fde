package lokal.feature.matrimony.viewmodel;

import F0.t_2;

import hc.a_2;

public final class HelpAndSupportViewModel_HiltModules_KeyModule_ProvideFactory implements a_2<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HelpAndSupportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = HelpAndSupportViewModel_HiltModules.KeyModule.provide();
    t_2.g(key);
    return key;
  }

  /**
   * INSTANCE is created once, when create() first touches this holder. Class initialization
   * ensures a single instance across threads.
   */
  public static final class InstanceHolder {
    private static final HelpAndSupportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HelpAndSupportViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
