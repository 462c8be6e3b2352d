/*
 * Builds RechargeViewModel for Dagger from two providers, one for RechargeOrderUseCase and one for
 * UserRepository; get() resolves both and passes them to newInstance in that order.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.UserRepository;
import com.taltavel.lingwei.domain.usecase.RechargeOrderUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RechargeViewModel_Factory implements Factory<RechargeViewModel> {
  private final Provider<RechargeOrderUseCase> rechargeOrderUseCaseProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private RechargeViewModel_Factory(Provider<RechargeOrderUseCase> rechargeOrderUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.rechargeOrderUseCaseProvider = rechargeOrderUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public RechargeViewModel get() {
    // Both providers are queried on every call, the use case first; whether ViewModels share these
    // objects depends on each provider's scope.
    return newInstance(rechargeOrderUseCaseProvider.get(), userRepositoryProvider.get());
  }

  public static RechargeViewModel_Factory create(
      Provider<RechargeOrderUseCase> rechargeOrderUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new RechargeViewModel_Factory(rechargeOrderUseCaseProvider, userRepositoryProvider);
  }

  /**
   * Static entry that builds the ViewModel directly from ready dependencies, skipping the
   * providers.
   */
  public static RechargeViewModel newInstance(RechargeOrderUseCase rechargeOrderUseCase,
      UserRepository userRepository) {
    return new RechargeViewModel(rechargeOrderUseCase, userRepository);
  }
}
