/*
 * Builds ForgotPasswordViewModel instances for Dagger. The factory holds one provider per
 * constructor argument, and each get() call pulls a value from both providers and hands them to
 * newInstance, which calls the constructor. create is how a component wires the providers in, and
 * newInstance serves callers that already hold the dependencies.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.UserRepository;
import com.taltavel.lingwei.domain.usecase.GetGenerateCaptchaUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ForgotPasswordViewModel_Factory implements Factory<ForgotPasswordViewModel> {
  private final Provider<GetGenerateCaptchaUseCase> getGenerateCaptchaUseCaseProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private ForgotPasswordViewModel_Factory(
      Provider<GetGenerateCaptchaUseCase> getGenerateCaptchaUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.getGenerateCaptchaUseCaseProvider = getGenerateCaptchaUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public ForgotPasswordViewModel get() {
    // Both providers are read on every call, so each get() builds a new view model; whether the
    // dependencies are shared depends on how the providers are scoped.
    return newInstance(getGenerateCaptchaUseCaseProvider.get(), userRepositoryProvider.get());
  }

  public static ForgotPasswordViewModel_Factory create(
      Provider<GetGenerateCaptchaUseCase> getGenerateCaptchaUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new ForgotPasswordViewModel_Factory(getGenerateCaptchaUseCaseProvider, userRepositoryProvider);
  }

  public static ForgotPasswordViewModel newInstance(
      GetGenerateCaptchaUseCase getGenerateCaptchaUseCase, UserRepository userRepository) {
    return new ForgotPasswordViewModel(getGenerateCaptchaUseCase, userRepository);
  }
}
