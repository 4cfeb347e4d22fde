package lokal.feature.matrimony.viewmodel;

import hc.a_2;

import matrimony.api.RepoDependencies;

import request.RequestHandler;

import datamunch.DataMunchUseCase;

/**
 * Builds a new MatrimonyProfileDetailsViewModel on each get(). Unlike the Detail V2 factory, it
 * takes RepoDependencies rather than MatrimonyRepository.
 */
public final class MatrimonyProfileDetailsViewModel_Factory implements a_2<MatrimonyProfileDetailsViewModel> {
  /**
   * Typed RepoDependencies despite its repository-style name. It is passed first to the
   * constructor.
   */
  private final a_2<RepoDependencies> matrimonyProfileRepositoryProvider;

  private final a_2<RequestHandler> requestHandlerProvider;

  private final a_2<DataMunchUseCase> dataMunchUseCaseProvider;

  public MatrimonyProfileDetailsViewModel_Factory(
      a_2<RepoDependencies> matrimonyProfileRepositoryProvider,
      a_2<RequestHandler> requestHandlerProvider,
      a_2<DataMunchUseCase> dataMunchUseCaseProvider) {
    this.matrimonyProfileRepositoryProvider = matrimonyProfileRepositoryProvider;
    this.requestHandlerProvider = requestHandlerProvider;
    this.dataMunchUseCaseProvider = dataMunchUseCaseProvider;
  }

  @Override
  public MatrimonyProfileDetailsViewModel get() {
    return newInstance(matrimonyProfileRepositoryProvider.get(), requestHandlerProvider.get(), dataMunchUseCaseProvider.get());
  }

  public static MatrimonyProfileDetailsViewModel_Factory create(
      a_2<RepoDependencies> matrimonyProfileRepositoryProvider,
      a_2<RequestHandler> requestHandlerProvider,
      a_2<DataMunchUseCase> dataMunchUseCaseProvider) {
    return new MatrimonyProfileDetailsViewModel_Factory(matrimonyProfileRepositoryProvider, requestHandlerProvider, dataMunchUseCaseProvider);
  }

  /**
   * The argument order must match the MatrimonyProfileDetailsViewModel constructor:
   * RepoDependencies, RequestHandler, DataMunchUseCase.
   */
  public static MatrimonyProfileDetailsViewModel newInstance(
      RepoDependencies matrimonyProfileRepository, RequestHandler requestHandler,
      DataMunchUseCase dataMunchUseCase) {
    return new MatrimonyProfileDetailsViewModel(matrimonyProfileRepository, requestHandler, dataMunchUseCase);
  }
}
