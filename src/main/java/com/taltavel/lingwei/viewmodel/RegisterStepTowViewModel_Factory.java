/*
 * Builds RegisterStepTowViewModel from a single VerifySmsUseCase: create wraps the provider, and
 * get reads it and forwards the value to newInstance, which calls the constructor directly.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.usecase.VerifySmsUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RegisterStepTowViewModel_Factory implements Factory<RegisterStepTowViewModel> {
  private final Provider<VerifySmsUseCase> verifySmsUseCaseProvider;

  private RegisterStepTowViewModel_Factory(Provider<VerifySmsUseCase> verifySmsUseCaseProvider) {
    this.verifySmsUseCaseProvider = verifySmsUseCaseProvider;
  }

  /**
   * The provider is queried on every get, so each call constructs a separate view model.
   */
  @Override
  public RegisterStepTowViewModel get() {
    return newInstance(verifySmsUseCaseProvider.get());
  }

  public static RegisterStepTowViewModel_Factory create(
      Provider<VerifySmsUseCase> verifySmsUseCaseProvider) {
    return new RegisterStepTowViewModel_Factory(verifySmsUseCaseProvider);
  }

  public static RegisterStepTowViewModel newInstance(VerifySmsUseCase verifySmsUseCase) {
    return new RegisterStepTowViewModel(verifySmsUseCase);
  }
}
