package lokal.feature.matrimony.viewmodel;

import hc.a_2;

import matrimony.api.MatrimonyRepository;

/**
 * Each get() reads the repository from matrimonyRepositoryProvider and builds a new
 * HelpAndSupportViewModel.
 */
public final class HelpAndSupportViewModel_Factory implements a_2<HelpAndSupportViewModel> {
  private final a_2<MatrimonyRepository> matrimonyRepositoryProvider;

  public HelpAndSupportViewModel_Factory(a_2<MatrimonyRepository> matrimonyRepositoryProvider) {
    this.matrimonyRepositoryProvider = matrimonyRepositoryProvider;
  }

  @Override
  public HelpAndSupportViewModel get() {
    return newInstance(matrimonyRepositoryProvider.get());
  }

  public static HelpAndSupportViewModel_Factory create(
      a_2<MatrimonyRepository> matrimonyRepositoryProvider) {
    return new HelpAndSupportViewModel_Factory(matrimonyRepositoryProvider);
  }

  /**
   * Static, so callers that already hold a repository can build the view model without a factory.
   */
  public static HelpAndSupportViewModel newInstance(MatrimonyRepository matrimonyRepository) {
    return new HelpAndSupportViewModel(matrimonyRepository);
  }
}
