/*
 * Builds a MatrimonyViewModel from an Application and a MatrimonyRepository. An instance keeps one
 * provider for each and, on every get(), pulls a value from both and passes them to newInstance,
 * which calls the constructor, so each get() returns a new view model. A caller that already holds
 * both objects can call the static newInstance and skip the providers.
 */
package lokal.feature.matrimony.viewmodel;

import android.app.Application;

import javax.inject.Provider;

import matrimony.api.MatrimonyRepository;

public final class MatrimonyViewModel_Factory implements Provider<MatrimonyViewModel> {
  private final Provider<Application> application1Provider;

  private final Provider<MatrimonyRepository> matrimonyRepoProvider;

  public MatrimonyViewModel_Factory(Provider<Application> application1Provider,
      Provider<MatrimonyRepository> matrimonyRepoProvider) {
    this.application1Provider = application1Provider;
    this.matrimonyRepoProvider = matrimonyRepoProvider;
  }

  @Override
  public MatrimonyViewModel get() {
    // The application is fetched before the repository, in the same order as the constructor's
    // parameters.
    return newInstance(application1Provider.get(), matrimonyRepoProvider.get());
  }

  public static MatrimonyViewModel_Factory create(
      Provider<Application> application1Provider,
      Provider<MatrimonyRepository> matrimonyRepoProvider) {
    return new MatrimonyViewModel_Factory(application1Provider, matrimonyRepoProvider);
  }

  public static MatrimonyViewModel newInstance(Application application,
      MatrimonyRepository matrimonyRepository) {
    return new MatrimonyViewModel(application, matrimonyRepository);
  }
}
