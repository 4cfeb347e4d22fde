/*
 * Assembles MatrimonyProfileDetailViewModelV2 from five providers: an ActionHandler, a
 * ProfileMatchRunner, a DataMunchUseCase, a SavedStateHandle and a MatrimonyRepository. The
 * constructor or create() stores them, and each get() draws one value from every provider and
 * passes the five, in constructor order, to newInstance. Because the factory holds no other state,
 * calling get() twice gives two separate view models.
 */
package lokal.feature.matrimony.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import javax.inject.Provider;

import matrimony.api.MatrimonyRepository;

import actions.ActionHandler;

import app.profile.usecase.ProfileMatchRunner;

import datamunch.DataMunchUseCase;

public final class MatrimonyProfileDetailViewModelV2_Factory implements Provider<MatrimonyProfileDetailViewModelV2> {
  private final Provider<ActionHandler> requestHandlerProvider;

  /**
   * Supplies a ProfileMatchRunner, which is passed as the second constructor argument.
   */
  private final Provider<ProfileMatchRunner> unlockNumberUseCaseProvider;

  private final Provider<DataMunchUseCase> dataMunchUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Supplies the repository, which is passed last, after the SavedStateHandle.
   */
  private final Provider<MatrimonyRepository> matrimonyRepoProvider;

  public MatrimonyProfileDetailViewModelV2_Factory(Provider<ActionHandler> requestHandlerProvider,
      Provider<ProfileMatchRunner> unlockNumberUseCaseProvider,
      Provider<DataMunchUseCase> dataMunchUseCaseProvider, Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MatrimonyRepository> matrimonyRepoProvider) {
    this.requestHandlerProvider = requestHandlerProvider;
    this.unlockNumberUseCaseProvider = unlockNumberUseCaseProvider;
    this.dataMunchUseCaseProvider = dataMunchUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.matrimonyRepoProvider = matrimonyRepoProvider;
  }

  @Override
  public MatrimonyProfileDetailViewModelV2 get() {
    // The providers are called left to right in constructor order, so if one throws, the providers
    // after it are never asked.
    return newInstance(requestHandlerProvider.get(), unlockNumberUseCaseProvider.get(), dataMunchUseCaseProvider.get(), savedStateHandleProvider.get(), matrimonyRepoProvider.get());
  }

  public static MatrimonyProfileDetailViewModelV2_Factory create(
      Provider<ActionHandler> requestHandlerProvider,
      Provider<ProfileMatchRunner> unlockNumberUseCaseProvider,
      Provider<DataMunchUseCase> dataMunchUseCaseProvider, Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MatrimonyRepository> matrimonyRepoProvider) {
    return new MatrimonyProfileDetailViewModelV2_Factory(requestHandlerProvider, unlockNumberUseCaseProvider, dataMunchUseCaseProvider, savedStateHandleProvider, matrimonyRepoProvider);
  }

  /**
   * All five parameter types are distinct, so reordering the arguments here without changing the
   * constructor fails to compile instead of silently miswiring.
   */
  public static MatrimonyProfileDetailViewModelV2 newInstance(ActionHandler requestHandler,
      ProfileMatchRunner unlockNumberUseCase, DataMunchUseCase dataMunchUseCase,
      SavedStateHandle savedStateHandle, MatrimonyRepository matrimonyRepo) {
    return new MatrimonyProfileDetailViewModelV2(requestHandler, unlockNumberUseCase, dataMunchUseCase, savedStateHandle, matrimonyRepo);
  }
}
