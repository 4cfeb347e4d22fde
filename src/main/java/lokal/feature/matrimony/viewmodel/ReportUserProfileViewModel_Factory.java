/*
 * Constructs ReportUserProfileViewModel from a SavedStateHandle and a MatrimonyRepository. An
 * instance holds a provider for each dependency; every get() draws a fresh value from both and
 * forwards them to newInstance, which builds a new view model each time. create() wraps the two
 * providers, and newInstance serves callers that already have the concrete objects.
 */
package lokal.feature.matrimony.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import javax.inject.Provider;

import matrimony.api.MatrimonyRepository;

public final class ReportUserProfileViewModel_Factory implements Provider<ReportUserProfileViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<MatrimonyRepository> matrimonyRepoProvider;

  public ReportUserProfileViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MatrimonyRepository> matrimonyRepoProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.matrimonyRepoProvider = matrimonyRepoProvider;
  }

  @Override
  public ReportUserProfileViewModel get() {
    // The saved-state handle is obtained before the repository, so a failure in the first provider
    // stops the second provider from being asked.
    return newInstance(savedStateHandleProvider.get(), matrimonyRepoProvider.get());
  }

  public static ReportUserProfileViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MatrimonyRepository> matrimonyRepoProvider) {
    return new ReportUserProfileViewModel_Factory(savedStateHandleProvider, matrimonyRepoProvider);
  }

  public static ReportUserProfileViewModel newInstance(SavedStateHandle savedStateHandle,
      MatrimonyRepository matrimonyRepository) {
    return new ReportUserProfileViewModel(savedStateHandle, matrimonyRepository);
  }
}
