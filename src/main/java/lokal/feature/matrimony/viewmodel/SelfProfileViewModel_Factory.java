package lokal.feature.matrimony.viewmodel;

import hc.a_2;

import matrimony.api.MatrimonyRepository;

/**
 * Every get() asks the repository source again and returns a new SelfProfileViewModel; the factory
 * caches nothing.
 */
public final class SelfProfileViewModel_Factory implements a_2<SelfProfileViewModel> {
  private final a_2<MatrimonyRepository> repoProvider;

  public SelfProfileViewModel_Factory(a_2<MatrimonyRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public SelfProfileViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static SelfProfileViewModel_Factory create(
      a_2<MatrimonyRepository> repoProvider) {
    return new SelfProfileViewModel_Factory(repoProvider);
  }

  public static SelfProfileViewModel newInstance(MatrimonyRepository repo) {
    return new SelfProfileViewModel(repo);
  }
}
