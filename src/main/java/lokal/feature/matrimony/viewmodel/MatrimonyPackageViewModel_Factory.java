package lokal.feature.matrimony.viewmodel;

import android.app.Application;

import hc.a_2;

import matrimony.api.MatrimonyRepository;

/**
 * Each get() pulls the application, the repository and the Ob.a_2 value from their providers and
 * builds a new MatrimonyPackageViewModel.
 */
public final class MatrimonyPackageViewModel_Factory implements a_2<MatrimonyPackageViewModel> {
  private final a_2<Application> application1Provider;

  private final a_2<MatrimonyRepository> matrimonyRepoProvider;

  private final a_2<Ob.a_2> compositeDisposableProvider;

  /**
   * application1Provider supplies the Application passed as the constructor's first argument.
   */
  public MatrimonyPackageViewModel_Factory(a_2<Application> application1Provider,
      a_2<MatrimonyRepository> matrimonyRepoProvider,
      a_2<Ob.a_2> compositeDisposableProvider) {
    this.application1Provider = application1Provider;
    this.matrimonyRepoProvider = matrimonyRepoProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public MatrimonyPackageViewModel get() {
    return newInstance(application1Provider.get(), matrimonyRepoProvider.get(), compositeDisposableProvider.get());
  }

  public static MatrimonyPackageViewModel_Factory create(a_2<Application> application1Provider,
      a_2<MatrimonyRepository> matrimonyRepoProvider,
      a_2<Ob.a_2> compositeDisposableProvider) {
    return new MatrimonyPackageViewModel_Factory(application1Provider, matrimonyRepoProvider, compositeDisposableProvider);
  }

  /**
   * The argument order must match the MatrimonyPackageViewModel constructor.
   */
  public static MatrimonyPackageViewModel newInstance(Application application,
      MatrimonyRepository matrimonyRepo, Ob.a_2 compositeDisposable) {
    return new MatrimonyPackageViewModel(application, matrimonyRepo, compositeDisposable);
  }
}
