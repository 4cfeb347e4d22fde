package lokal.feature.matrimony.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import hc.a_2;

import matrimony.api.MatrimonyRepository;

/**
 * Nothing is read from either source until get(); each call then builds a new
 * ReportUserProfileViewModel from whatever the sources return at that moment.
 */
public final class ReportUserProfileViewModel_Factory implements a_2<ReportUserProfileViewModel> {
  private final a_2<SavedStateHandle> savedStateHandleProvider;

  private final a_2<MatrimonyRepository> matrimonyRepoProvider;

  public ReportUserProfileViewModel_Factory(a_2<SavedStateHandle> savedStateHandleProvider,
      a_2<MatrimonyRepository> matrimonyRepoProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.matrimonyRepoProvider = matrimonyRepoProvider;
  }

  @Override
  public ReportUserProfileViewModel get() {
    return newInstance(savedStateHandleProvider.get(), matrimonyRepoProvider.get());
  }

  public static ReportUserProfileViewModel_Factory create(
      a_2<SavedStateHandle> savedStateHandleProvider,
      a_2<MatrimonyRepository> matrimonyRepoProvider) {
    return new ReportUserProfileViewModel_Factory(savedStateHandleProvider, matrimonyRepoProvider);
  }

  /**
   * Argument order follows the constructor; the two parameter types differ, so a swap is a compile
   * error.
   */
  public static ReportUserProfileViewModel newInstance(SavedStateHandle savedStateHandle,
      MatrimonyRepository matrimonyRepository) {
    return new ReportUserProfileViewModel(savedStateHandle, matrimonyRepository);
  }
}
