/*
 * Wires an Application, a MatrimonyRepository and an RxJava CompositeDisposable into
 * MatrimonyPackageViewModel. It keeps the three providers so that it can build again, and it
 * offers static create and newInstance for callers that already hold providers or values.
 */
package lokal.feature.matrimony.viewmodel;

import android.app.Application;

import javax.inject.Provider;

import matrimony.api.MatrimonyRepository;

/**
 * Each get() pulls the application, the repository and the io.reactivex.disposables.CompositeDisposable value from their providers and
 * builds a new MatrimonyPackageViewModel.
 */
public final class MatrimonyPackageViewModel_Factory implements Provider<MatrimonyPackageViewModel> {
  private final Provider<Application> application1Provider;

  private final Provider<MatrimonyRepository> matrimonyRepoProvider;

  /**
   * This factory never creates or disposes the container; it only passes on whatever the provider
   * returns.
   */
  private final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

  public MatrimonyPackageViewModel_Factory(Provider<Application> application1Provider,
      Provider<MatrimonyRepository> matrimonyRepoProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    this.application1Provider = application1Provider;
    this.matrimonyRepoProvider = matrimonyRepoProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public MatrimonyPackageViewModel get() {
    // Arguments are evaluated left to right: application, repository, then disposable.
    return newInstance(application1Provider.get(), matrimonyRepoProvider.get(), compositeDisposableProvider.get());
  }

  public static MatrimonyPackageViewModel_Factory create(Provider<Application> application1Provider,
      Provider<MatrimonyRepository> matrimonyRepoProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    return new MatrimonyPackageViewModel_Factory(application1Provider, matrimonyRepoProvider, compositeDisposableProvider);
  }

  /**
   * The application parameter receives what application1Provider yields in get(). Keep the order
   * application, repository, disposable, the same as the constructor.
   */
  public static MatrimonyPackageViewModel newInstance(Application application,
      MatrimonyRepository matrimonyRepo, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
    return new MatrimonyPackageViewModel(application, matrimonyRepo, compositeDisposable);
  }
}
