/*
 * Builds SetupBaseInfoViewModel from a GetUserUseCase: create wraps the provider, and each get
 * resolves it and passes the use case to newInstance, which calls the constructor.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.usecase.GetUserUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SetupBaseInfoViewModel_Factory implements Factory<SetupBaseInfoViewModel> {
  private final Provider<GetUserUseCase> userUseCaseProvider;

  private SetupBaseInfoViewModel_Factory(Provider<GetUserUseCase> userUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
  }

  @Override
  public SetupBaseInfoViewModel get() {
    return newInstance(userUseCaseProvider.get());
  }

  public static SetupBaseInfoViewModel_Factory create(Provider<GetUserUseCase> userUseCaseProvider) {
    return new SetupBaseInfoViewModel_Factory(userUseCaseProvider);
  }

  /**
   * Static, so the view model can be built from a use case that is already resolved, without any
   * Provider.
   */
  public static SetupBaseInfoViewModel newInstance(GetUserUseCase userUseCase) {
    return new SetupBaseInfoViewModel(userUseCase);
  }
}
