package lokal.feature.matrimony.viewmodel;

import javax.inject.Provider;

import matrimony.api.MatrimonyRepository;

import actions.ActionHandler;

import datamunch.DataMunchUseCase;

/**
 * Builds a new MatrimonyProfileDetailsViewModel on each get(). Like the Detail V2 factory, it
 * takes the MatrimonyRepository that the view model takes.
 */
public final class MatrimonyProfileDetailsViewModel_Factory implements Provider<MatrimonyProfileDetailsViewModel> {
  /**
   * The repository the view model reads profiles from. It is passed first to the
   * constructor.
   */
  private final Provider<MatrimonyRepository> matrimonyProfileRepositoryProvider;

  private final Provider<ActionHandler> requestHandlerProvider;

  private final Provider<DataMunchUseCase> dataMunchUseCaseProvider;

  public MatrimonyProfileDetailsViewModel_Factory(
      Provider<MatrimonyRepository> matrimonyProfileRepositoryProvider,
      Provider<ActionHandler> requestHandlerProvider,
      Provider<DataMunchUseCase> dataMunchUseCaseProvider) {
    this.matrimonyProfileRepositoryProvider = matrimonyProfileRepositoryProvider;
    this.requestHandlerProvider = requestHandlerProvider;
    this.dataMunchUseCaseProvider = dataMunchUseCaseProvider;
  }

  @Override
  public MatrimonyProfileDetailsViewModel get() {
    return newInstance(matrimonyProfileRepositoryProvider.get(), requestHandlerProvider.get(), dataMunchUseCaseProvider.get());
  }

  public static MatrimonyProfileDetailsViewModel_Factory create(
      Provider<MatrimonyRepository> matrimonyProfileRepositoryProvider,
      Provider<ActionHandler> requestHandlerProvider,
      Provider<DataMunchUseCase> dataMunchUseCaseProvider) {
    return new MatrimonyProfileDetailsViewModel_Factory(matrimonyProfileRepositoryProvider, requestHandlerProvider, dataMunchUseCaseProvider);
  }

  /**
   * The argument order must match the MatrimonyProfileDetailsViewModel constructor:
   * MatrimonyRepository, ActionHandler, DataMunchUseCase.
   */
  public static MatrimonyProfileDetailsViewModel newInstance(
      MatrimonyRepository matrimonyProfileRepository, ActionHandler requestHandler,
      DataMunchUseCase dataMunchUseCase) {
    return new MatrimonyProfileDetailsViewModel(matrimonyProfileRepository, requestHandler, dataMunchUseCase);
  }
}
