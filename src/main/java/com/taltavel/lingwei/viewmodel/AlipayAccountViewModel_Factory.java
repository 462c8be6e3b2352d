/*
 * Builds AlipayAccountViewModel from an AlipayAccountRepository. create is the only way to obtain
 * a factory, because the constructor is private. Each get call reads the repository provider and
 * hands the result to newInstance.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.AlipayAccountRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AlipayAccountViewModel_Factory implements Factory<AlipayAccountViewModel> {
  private final Provider<AlipayAccountRepository> alipayAccountRepositoryProvider;

  private AlipayAccountViewModel_Factory(
      Provider<AlipayAccountRepository> alipayAccountRepositoryProvider) {
    this.alipayAccountRepositoryProvider = alipayAccountRepositoryProvider;
  }

  @Override
  public AlipayAccountViewModel get() {
    // The repository is fetched on every get call, so its sharing depends on the provider's scope.
    return newInstance(alipayAccountRepositoryProvider.get());
  }

  public static AlipayAccountViewModel_Factory create(
      Provider<AlipayAccountRepository> alipayAccountRepositoryProvider) {
    return new AlipayAccountViewModel_Factory(alipayAccountRepositoryProvider);
  }

  public static AlipayAccountViewModel newInstance(
      AlipayAccountRepository alipayAccountRepository) {
    return new AlipayAccountViewModel(alipayAccountRepository);
  }
}
