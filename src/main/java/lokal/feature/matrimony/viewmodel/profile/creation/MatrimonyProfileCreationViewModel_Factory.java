package lokal.feature.matrimony.viewmodel.profile.creation;

import app.matrimony.form2.MatrimonyFormUseCase;

import Ic.F_2;

import hc.a_2;

import profiletransform.ProfileTransformer;

import dynamicform.DynamicFormUseCase;

/**
 * Holds four sources and reads all of them on each get(), so every call yields a new
 * MatrimonyProfileCreationViewModel.
 */
public final class MatrimonyProfileCreationViewModel_Factory implements a_2<MatrimonyProfileCreationViewModel> {
  private final a_2<MatrimonyFormUseCase> useCaseProvider;

  private final a_2<F_2> ioDispatcherProvider;

  private final a_2<ProfileTransformer> transformerProvider;

  private final a_2<DynamicFormUseCase> dynamicFormUseCaseProvider;

  public MatrimonyProfileCreationViewModel_Factory(
      a_2<MatrimonyFormUseCase> useCaseProvider,
      a_2<F_2> ioDispatcherProvider,
      a_2<ProfileTransformer> transformerProvider,
      a_2<DynamicFormUseCase> dynamicFormUseCaseProvider) {
    this.useCaseProvider = useCaseProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.transformerProvider = transformerProvider;
    this.dynamicFormUseCaseProvider = dynamicFormUseCaseProvider;
  }

  @Override
  public MatrimonyProfileCreationViewModel get() {
    // Arguments go in constructor order: useCase, ioDispatcher, transformer, dynamicFormUseCase.
    // All four types differ, so a misordering will not compile.
    return newInstance(useCaseProvider.get(), ioDispatcherProvider.get(), transformerProvider.get(), dynamicFormUseCaseProvider.get());
  }

  public static MatrimonyProfileCreationViewModel_Factory create(
      a_2<MatrimonyFormUseCase> useCaseProvider,
      a_2<F_2> ioDispatcherProvider,
      a_2<ProfileTransformer> transformerProvider,
      a_2<DynamicFormUseCase> dynamicFormUseCaseProvider) {
    return new MatrimonyProfileCreationViewModel_Factory(useCaseProvider, ioDispatcherProvider, transformerProvider, dynamicFormUseCaseProvider);
  }

  /**
   * Lets a caller supply all four dependencies directly, without any sources.
   */
  public static MatrimonyProfileCreationViewModel newInstance(MatrimonyFormUseCase useCase,
      F_2 ioDispatcher, ProfileTransformer transformer,
      DynamicFormUseCase dynamicFormUseCase) {
    return new MatrimonyProfileCreationViewModel(useCase, ioDispatcher, transformer, dynamicFormUseCase);
  }
}
