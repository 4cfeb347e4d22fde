/*
 * Creates PostLoginBlockerViewModel instances from a MatrimonyRepository provider. Each get() asks
 * the provider for a repository and hands it to newInstance, which calls the constructor, so
 * nothing is cached here. create() is a static route to the constructor.
 */
package lokal.feature.matrimony.viewmodel;

import javax.inject.Provider;

import matrimony.api.MatrimonyRepository;

public final class PostLoginBlockerViewModel_Factory implements Provider<PostLoginBlockerViewModel> {
  private final Provider<MatrimonyRepository> repoProvider;

  public PostLoginBlockerViewModel_Factory(Provider<MatrimonyRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PostLoginBlockerViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static PostLoginBlockerViewModel_Factory create(
      Provider<MatrimonyRepository> repoProvider) {
    return new PostLoginBlockerViewModel_Factory(repoProvider);
  }

  public static PostLoginBlockerViewModel newInstance(MatrimonyRepository repo) {
    return new PostLoginBlockerViewModel(repo);
  }
}
