package lokal.feature.matrimony.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import hc.a_2;

import request.RequestHandler;

import app.profile.usecase.GetPackagesUseCase;

/**
 * Builds a new MatrimonyPackageListingViewModelV2 on each get(), reading every dependency from its
 * provider at that time.
 */
public final class MatrimonyPackageListingViewModelV2_Factory implements a_2<MatrimonyPackageListingViewModelV2> {
  private final a_2<GetPackagesUseCase> getPackagesUseCaseProvider;

  private final a_2<RequestHandler> requestHandlerProvider;

  private final a_2<SavedStateHandle> savedStateHandleProvider;

  public MatrimonyPackageListingViewModelV2_Factory(
      a_2<GetPackagesUseCase> getPackagesUseCaseProvider,
      a_2<RequestHandler> requestHandlerProvider, a_2<SavedStateHandle> savedStateHandleProvider) {
    this.getPackagesUseCaseProvider = getPackagesUseCaseProvider;
    this.requestHandlerProvider = requestHandlerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public MatrimonyPackageListingViewModelV2 get() {
    // The provider order must follow the constructor: packages use case, then request handler,
    // then SavedStateHandle.
    return newInstance(getPackagesUseCaseProvider.get(), requestHandlerProvider.get(), savedStateHandleProvider.get());
  }

  public static MatrimonyPackageListingViewModelV2_Factory create(
      a_2<GetPackagesUseCase> getPackagesUseCaseProvider,
      a_2<RequestHandler> requestHandlerProvider, a_2<SavedStateHandle> savedStateHandleProvider) {
    return new MatrimonyPackageListingViewModelV2_Factory(getPackagesUseCaseProvider, requestHandlerProvider, savedStateHandleProvider);
  }

  /**
   * Static entry point used by get(). Callers with ready dependencies can skip the factory.
   */
  public static MatrimonyPackageListingViewModelV2 newInstance(GetPackagesUseCase getPackagesUseCase,
      RequestHandler requestHandler, SavedStateHandle savedStateHandle) {
    return new MatrimonyPackageListingViewModelV2(getPackagesUseCase, requestHandler, savedStateHandle);
  }
}
