/*
 * Builds RegisterStepOneViewModel instances for Dagger: create stores two providers, and each get
 * call pulls one GetGenerateCaptchaUseCase and one SendSmsUseCase from them and hands both to
 * newInstance, which calls the constructor. Because newInstance is static, callers that already
 * hold both use cases can build the view model without a factory.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.usecase.GetGenerateCaptchaUseCase;
import com.taltavel.lingwei.domain.usecase.SendSmsUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RegisterStepOneViewModel_Factory implements Factory<RegisterStepOneViewModel> {
  private final Provider<GetGenerateCaptchaUseCase> getGenerateCaptchaUseCaseProvider;

  private final Provider<SendSmsUseCase> sendSmsUseCaseProvider;

  private RegisterStepOneViewModel_Factory(
      Provider<GetGenerateCaptchaUseCase> getGenerateCaptchaUseCaseProvider,
      Provider<SendSmsUseCase> sendSmsUseCaseProvider) {
    this.getGenerateCaptchaUseCaseProvider = getGenerateCaptchaUseCaseProvider;
    this.sendSmsUseCaseProvider = sendSmsUseCaseProvider;
  }

  /**
   * Both providers are read again on every call, captcha first and SMS second, matching the
   * constructor's parameter order; a provider that throws aborts construction.
   */
  @Override
  public RegisterStepOneViewModel get() {
    return newInstance(getGenerateCaptchaUseCaseProvider.get(), sendSmsUseCaseProvider.get());
  }

  public static RegisterStepOneViewModel_Factory create(
      Provider<GetGenerateCaptchaUseCase> getGenerateCaptchaUseCaseProvider,
      Provider<SendSmsUseCase> sendSmsUseCaseProvider) {
    return new RegisterStepOneViewModel_Factory(getGenerateCaptchaUseCaseProvider, sendSmsUseCaseProvider);
  }

  public static RegisterStepOneViewModel newInstance(
      GetGenerateCaptchaUseCase getGenerateCaptchaUseCase, SendSmsUseCase sendSmsUseCase) {
    return new RegisterStepOneViewModel(getGenerateCaptchaUseCase, sendSmsUseCase);
  }
}
