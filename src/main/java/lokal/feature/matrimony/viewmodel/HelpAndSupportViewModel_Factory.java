/*
 * Builds HelpAndSupportViewModel instances from a provider of MatrimonyRepository. The constructor
 * or create() stores the provider, and each get() asks it for a repository and passes that to
 * newInstance.
 */
package lokal.feature.matrimony.viewmodel;

import javax.inject.Provider;

import matrimony.api.MatrimonyRepository;

public final class HelpAndSupportViewModel_Factory implements Provider<HelpAndSupportViewModel> {
  private final Provider<MatrimonyRepository> matrimonyRepositoryProvider;

  public HelpAndSupportViewModel_Factory(Provider<MatrimonyRepository> matrimonyRepositoryProvider) {
    this.matrimonyRepositoryProvider = matrimonyRepositoryProvider;
  }

  @Override
  public HelpAndSupportViewModel get() {
    // This factory caches nothing, so every call yields a new view model.
    return newInstance(matrimonyRepositoryProvider.get());
  }

  public static HelpAndSupportViewModel_Factory create(
      Provider<MatrimonyRepository> matrimonyRepositoryProvider) {
    return new HelpAndSupportViewModel_Factory(matrimonyRepositoryProvider);
  }

  public static HelpAndSupportViewModel newInstance(MatrimonyRepository matrimonyRepository) {
    return new HelpAndSupportViewModel(matrimonyRepository);
  }
}
