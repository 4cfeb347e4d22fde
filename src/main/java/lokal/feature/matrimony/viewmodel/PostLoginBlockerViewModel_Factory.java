package lokal.feature.matrimony.viewmodel;

import hc.a_2;

import matrimony.api.MatrimonyRepository;

/**
 * Each get() reads the repository source and builds a fresh PostLoginBlockerViewModel; newInstance
 * does the same with a repository passed in directly.
 */
public final class PostLoginBlockerViewModel_Factory implements a_2<PostLoginBlockerViewModel> {
  private final a_2<MatrimonyRepository> repoProvider;

  public PostLoginBlockerViewModel_Factory(a_2<MatrimonyRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PostLoginBlockerViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static PostLoginBlockerViewModel_Factory create(
      a_2<MatrimonyRepository> repoProvider) {
    return new PostLoginBlockerViewModel_Factory(repoProvider);
  }

  public static PostLoginBlockerViewModel newInstance(MatrimonyRepository repo) {
    return new PostLoginBlockerViewModel(repo);
  }
}
