/*
 * Builds MatrimonyPhotoSelectionViewModel from a repository provider and an Application provider.
 * Each get() asks both providers and hands their results to newInstance, which calls the view
 * model constructor directly.
 */
package lokal.feature.matrimony.viewmodel;

import android.app.Application;

import javax.inject.Provider;

import matrimony.api.MatrimonyRepository;

public final class MatrimonyPhotoSelectionViewModel_Factory implements Provider<MatrimonyPhotoSelectionViewModel> {
  private final Provider<MatrimonyRepository> matrimonyRepositoryProvider;

  /**
   * Supplies an Application, which goes in as the view model's second argument after the
   * repository.
   */
  private final Provider<Application> contextProvider;

  public MatrimonyPhotoSelectionViewModel_Factory(
      Provider<MatrimonyRepository> matrimonyRepositoryProvider, Provider<Application> contextProvider) {
    this.matrimonyRepositoryProvider = matrimonyRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MatrimonyPhotoSelectionViewModel get() {
    return newInstance(matrimonyRepositoryProvider.get(), contextProvider.get());
  }

  public static MatrimonyPhotoSelectionViewModel_Factory create(
      Provider<MatrimonyRepository> matrimonyRepositoryProvider, Provider<Application> contextProvider) {
    return new MatrimonyPhotoSelectionViewModel_Factory(matrimonyRepositoryProvider, contextProvider);
  }

  /**
   * The order is repository first, then application; the two types differ, so the compiler catches
   * a swap.
   */
  public static MatrimonyPhotoSelectionViewModel newInstance(
      MatrimonyRepository matrimonyRepository, Application context) {
    return new MatrimonyPhotoSelectionViewModel(matrimonyRepository, context);
  }
}
