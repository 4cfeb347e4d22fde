/*
 * Produces SelfProfileViewModel objects: get() takes a MatrimonyRepository from the stored
 * provider and passes it to newInstance, which constructs a new view model on each call. create()
 * offers the same constructor as a static method.
 */
package lokal.feature.matrimony.viewmodel;

import javax.inject.Provider;

import matrimony.api.MatrimonyRepository;

public final class SelfProfileViewModel_Factory implements Provider<SelfProfileViewModel> {
  private final Provider<MatrimonyRepository> repoProvider;

  public SelfProfileViewModel_Factory(Provider<MatrimonyRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public SelfProfileViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static SelfProfileViewModel_Factory create(
      Provider<MatrimonyRepository> repoProvider) {
    return new SelfProfileViewModel_Factory(repoProvider);
  }

  public static SelfProfileViewModel newInstance(MatrimonyRepository repo) {
    return new SelfProfileViewModel(repo);
  }
}
