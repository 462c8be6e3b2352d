/*
 * Creates AccountListDialogViewModel objects for Dagger from an AlipayAccountRepository provider.
 * create wraps the provider; each get resolves the repository and passes it to newInstance, which
 * calls the constructor, so every get returns a distinct view model.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.AlipayAccountRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccountListDialogViewModel_Factory implements Factory<AccountListDialogViewModel> {
  private final Provider<AlipayAccountRepository> alipayAccountRepositoryProvider;

  private AccountListDialogViewModel_Factory(
      Provider<AlipayAccountRepository> alipayAccountRepositoryProvider) {
    this.alipayAccountRepositoryProvider = alipayAccountRepositoryProvider;
  }

  @Override
  public AccountListDialogViewModel get() {
    return newInstance(alipayAccountRepositoryProvider.get());
  }

  public static AccountListDialogViewModel_Factory create(
      Provider<AlipayAccountRepository> alipayAccountRepositoryProvider) {
    return new AccountListDialogViewModel_Factory(alipayAccountRepositoryProvider);
  }

  /**
   * Public and static, so the view model can be built from an already resolved repository without
   * a provider.
   */
  public static AccountListDialogViewModel newInstance(
      AlipayAccountRepository alipayAccountRepository) {
    return new AccountListDialogViewModel(alipayAccountRepository);
  }
}
