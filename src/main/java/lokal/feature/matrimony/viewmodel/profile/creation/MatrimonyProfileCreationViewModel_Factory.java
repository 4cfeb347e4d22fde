/*
 * Assembles MatrimonyProfileCreationViewModel from four dependencies: a MatrimonyFormUseCase, a
 * CoroutineDispatcher, a ProfileTransformer and a DynamicFormUseCase. An instance stores one
 * provider per dependency. Each get() pulls a value from all four and passes them to newInstance,
 * so every call constructs a new view model. The static newInstance lets a caller that already
 * holds the four objects build the view model directly.
 */
package lokal.feature.matrimony.viewmodel.profile.creation;

import app.matrimony.form2.MatrimonyFormUseCase;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

import transform.ProfileTransformer;

import dynamicform.DynamicFormUseCase;

public final class MatrimonyProfileCreationViewModel_Factory implements Provider<MatrimonyProfileCreationViewModel> {
  /**
   * Each of the four provider fields is set once in the constructor and queried on every get().
   */
  private final Provider<MatrimonyFormUseCase> useCaseProvider;

  /**
   * The dispatcher is taken as a plain CoroutineDispatcher, so any dispatcher bound to this type
   * is what the view model receives.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<ProfileTransformer> transformerProvider;

  private final Provider<DynamicFormUseCase> dynamicFormUseCaseProvider;

  public MatrimonyProfileCreationViewModel_Factory(
      Provider<MatrimonyFormUseCase> useCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ProfileTransformer> transformerProvider,
      Provider<DynamicFormUseCase> dynamicFormUseCaseProvider) {
    this.useCaseProvider = useCaseProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.transformerProvider = transformerProvider;
    this.dynamicFormUseCaseProvider = dynamicFormUseCaseProvider;
  }

  @Override
  public MatrimonyProfileCreationViewModel get() {
    // The four providers are queried in constructor-parameter order (use case, dispatcher,
    // transformer, dynamic-form use case), and each get() queries all four again.
    return newInstance(useCaseProvider.get(), ioDispatcherProvider.get(), transformerProvider.get(), dynamicFormUseCaseProvider.get());
  }

  public static MatrimonyProfileCreationViewModel_Factory create(
      Provider<MatrimonyFormUseCase> useCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ProfileTransformer> transformerProvider,
      Provider<DynamicFormUseCase> dynamicFormUseCaseProvider) {
    return new MatrimonyProfileCreationViewModel_Factory(useCaseProvider, ioDispatcherProvider, transformerProvider, dynamicFormUseCaseProvider);
  }

  public static MatrimonyProfileCreationViewModel newInstance(MatrimonyFormUseCase useCase,
      CoroutineDispatcher ioDispatcher, ProfileTransformer transformer,
      DynamicFormUseCase dynamicFormUseCase) {
    // The argument order must match the view model's constructor, because two parameters of
    // different types could not be swapped without a compile error but a reorder there would need
    // a matching change here.
    return new MatrimonyProfileCreationViewModel(useCase, ioDispatcher, transformer, dynamicFormUseCase);
  }
}
