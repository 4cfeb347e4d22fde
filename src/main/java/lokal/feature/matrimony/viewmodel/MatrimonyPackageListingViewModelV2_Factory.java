/*
 * Builds MatrimonyPackageListingViewModelV2 from three providers: a GetPackagesUseCase, an
 * ActionHandler and a SavedStateHandle. The factory keeps the providers, and each get() pulls one
 * fresh value from each of them and forwards the three values to newInstance.
 */
package lokal.feature.matrimony.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import javax.inject.Provider;

import actions.ActionHandler;

import app.profile.usecase.GetPackagesUseCase;

public final class MatrimonyPackageListingViewModelV2_Factory implements Provider<MatrimonyPackageListingViewModelV2> {
  private final Provider<GetPackagesUseCase> getPackagesUseCaseProvider;

  /**
   * Supplies the ActionHandler, which is passed as the view model's second constructor argument.
   */
  private final Provider<ActionHandler> requestHandlerProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public MatrimonyPackageListingViewModelV2_Factory(
      Provider<GetPackagesUseCase> getPackagesUseCaseProvider,
      Provider<ActionHandler> requestHandlerProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    this.getPackagesUseCaseProvider = getPackagesUseCaseProvider;
    this.requestHandlerProvider = requestHandlerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public MatrimonyPackageListingViewModelV2 get() {
    // Java evaluates these get() calls left to right, so the use case is requested first and the
    // SavedStateHandle last; if one provider throws, the later ones are never asked.
    return newInstance(getPackagesUseCaseProvider.get(), requestHandlerProvider.get(), savedStateHandleProvider.get());
  }

  public static MatrimonyPackageListingViewModelV2_Factory create(
      Provider<GetPackagesUseCase> getPackagesUseCaseProvider,
      Provider<ActionHandler> requestHandlerProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    return new MatrimonyPackageListingViewModelV2_Factory(getPackagesUseCaseProvider, requestHandlerProvider, savedStateHandleProvider);
  }

  /**
   * Argument order mirrors the view model constructor: use case, action handler, saved state
   * handle. Because all three types differ, a swap fails to compile instead of miswiring.
   */
  public static MatrimonyPackageListingViewModelV2 newInstance(GetPackagesUseCase getPackagesUseCase,
      ActionHandler requestHandler, SavedStateHandle savedStateHandle) {
    return new MatrimonyPackageListingViewModelV2(getPackagesUseCase, requestHandler, savedStateHandle);
  }
}
