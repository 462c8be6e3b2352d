/*
 * Builds RegisterStepThreeViewModel instances: create stores an UploadFileUseCase provider and a
 * CompleteInfoUseCase provider, and get pulls one value from each and passes them to newInstance,
 * which runs the constructor.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.usecase.CompleteInfoUseCase;
import com.taltavel.lingwei.domain.usecase.UploadFileUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RegisterStepThreeViewModel_Factory implements Factory<RegisterStepThreeViewModel> {
  private final Provider<UploadFileUseCase> uploadFileUseCaseProvider;

  private final Provider<CompleteInfoUseCase> completeInfoUseCaseProvider;

  private RegisterStepThreeViewModel_Factory(
      Provider<UploadFileUseCase> uploadFileUseCaseProvider,
      Provider<CompleteInfoUseCase> completeInfoUseCaseProvider) {
    this.uploadFileUseCaseProvider = uploadFileUseCaseProvider;
    this.completeInfoUseCaseProvider = completeInfoUseCaseProvider;
  }

  /**
   * Each call reads both providers again, upload first and then complete-info, matching the
   * constructor's parameter order; a provider that throws aborts construction.
   */
  @Override
  public RegisterStepThreeViewModel get() {
    return newInstance(uploadFileUseCaseProvider.get(), completeInfoUseCaseProvider.get());
  }

  public static RegisterStepThreeViewModel_Factory create(
      Provider<UploadFileUseCase> uploadFileUseCaseProvider,
      Provider<CompleteInfoUseCase> completeInfoUseCaseProvider) {
    return new RegisterStepThreeViewModel_Factory(uploadFileUseCaseProvider, completeInfoUseCaseProvider);
  }

  /**
   * Static entry point, so code that already holds both use cases can build the view model without
   * going through a Provider.
   */
  public static RegisterStepThreeViewModel newInstance(UploadFileUseCase uploadFileUseCase,
      CompleteInfoUseCase completeInfoUseCase) {
    return new RegisterStepThreeViewModel(uploadFileUseCase, completeInfoUseCase);
  }
}
