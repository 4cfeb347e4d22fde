/*
 * Builds a new AskLocationViewModel on each get() from the repository its provider supplies, and
 * also offers static create and newInstance for callers that already hold a provider or a
 * repository.
 */
package lokal.feature.matrimony.viewmodel;

import javax.inject.Provider;

import matrimony.api.MatrimonyRepository;

public final class AskLocationViewModel_Factory implements Provider<AskLocationViewModel> {
  private final Provider<MatrimonyRepository> repoProvider;

  public AskLocationViewModel_Factory(Provider<MatrimonyRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public AskLocationViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static AskLocationViewModel_Factory create(Provider<MatrimonyRepository> repoProvider) {
    return new AskLocationViewModel_Factory(repoProvider);
  }

  public static AskLocationViewModel newInstance(MatrimonyRepository repo) {
    return new AskLocationViewModel(repo);
  }
}
