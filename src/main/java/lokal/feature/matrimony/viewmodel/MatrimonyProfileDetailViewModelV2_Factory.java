package lokal.feature.matrimony.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import hc.a_2;

import matrimony.api.MatrimonyRepository;

import request.RequestHandler;

import app.profile.usecase.ProfileMatchRunner;

import datamunch.DataMunchUseCase;

/**
 * Builds a new MatrimonyProfileDetailViewModelV2 on each get(), reading all five dependencies from
 * their providers at that moment.
 */
public final class MatrimonyProfileDetailViewModelV2_Factory implements a_2<MatrimonyProfileDetailViewModelV2> {
  private final a_2<RequestHandler> requestHandlerProvider;

  /**
   * Named for an unlock-number use case but typed ProfileMatchRunner. It fills the constructor's
   * second argument.
   */
  private final a_2<ProfileMatchRunner> unlockNumberUseCaseProvider;

  private final a_2<DataMunchUseCase> dataMunchUseCaseProvider;

  private final a_2<SavedStateHandle> savedStateHandleProvider;

  private final a_2<MatrimonyRepository> matrimonyRepoProvider;

  public MatrimonyProfileDetailViewModelV2_Factory(a_2<RequestHandler> requestHandlerProvider,
      a_2<ProfileMatchRunner> unlockNumberUseCaseProvider,
      a_2<DataMunchUseCase> dataMunchUseCaseProvider, a_2<SavedStateHandle> savedStateHandleProvider,
      a_2<MatrimonyRepository> matrimonyRepoProvider) {
    this.requestHandlerProvider = requestHandlerProvider;
    this.unlockNumberUseCaseProvider = unlockNumberUseCaseProvider;
    this.dataMunchUseCaseProvider = dataMunchUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.matrimonyRepoProvider = matrimonyRepoProvider;
  }

  @Override
  public MatrimonyProfileDetailViewModelV2 get() {
    // The order is request handler, ProfileMatchRunner, DataMunchUseCase, SavedStateHandle,
    // repository. It must match newInstance and the constructor.
    return newInstance(requestHandlerProvider.get(), unlockNumberUseCaseProvider.get(), dataMunchUseCaseProvider.get(), savedStateHandleProvider.get(), matrimonyRepoProvider.get());
  }

  public static MatrimonyProfileDetailViewModelV2_Factory create(
      a_2<RequestHandler> requestHandlerProvider,
      a_2<ProfileMatchRunner> unlockNumberUseCaseProvider,
      a_2<DataMunchUseCase> dataMunchUseCaseProvider, a_2<SavedStateHandle> savedStateHandleProvider,
      a_2<MatrimonyRepository> matrimonyRepoProvider) {
    return new MatrimonyProfileDetailViewModelV2_Factory(requestHandlerProvider, unlockNumberUseCaseProvider, dataMunchUseCaseProvider, savedStateHandleProvider, matrimonyRepoProvider);
  }

  /**
   * Static, so the view model can be built from ready dependencies without a factory.
   */
  public static MatrimonyProfileDetailViewModelV2 newInstance(RequestHandler requestHandler,
      ProfileMatchRunner unlockNumberUseCase, DataMunchUseCase dataMunchUseCase,
      SavedStateHandle savedStateHandle, MatrimonyRepository matrimonyRepo) {
    return new MatrimonyProfileDetailViewModelV2(requestHandler, unlockNumberUseCase, dataMunchUseCase, savedStateHandle, matrimonyRepo);
  }
}
