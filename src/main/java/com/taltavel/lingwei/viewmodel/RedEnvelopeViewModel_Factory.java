/*
 * Builds RedEnvelopeViewModel for Dagger from a RedEnvelopeRepository provider held by the
 * factory; get() resolves the repository and hands it to newInstance.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.RedEnvelopeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RedEnvelopeViewModel_Factory implements Factory<RedEnvelopeViewModel> {
  private final Provider<RedEnvelopeRepository> redEnvelopeRepositoryProvider;

  private RedEnvelopeViewModel_Factory(
      Provider<RedEnvelopeRepository> redEnvelopeRepositoryProvider) {
    this.redEnvelopeRepositoryProvider = redEnvelopeRepositoryProvider;
  }

  @Override
  public RedEnvelopeViewModel get() {
    // The provider is queried on each call, so whether ViewModels share a repository depends on
    // that provider's scope.
    return newInstance(redEnvelopeRepositoryProvider.get());
  }

  /**
   * Not shared: each factory carries its own provider.
   */
  public static RedEnvelopeViewModel_Factory create(
      Provider<RedEnvelopeRepository> redEnvelopeRepositoryProvider) {
    return new RedEnvelopeViewModel_Factory(redEnvelopeRepositoryProvider);
  }

  public static RedEnvelopeViewModel newInstance(RedEnvelopeRepository redEnvelopeRepository) {
    return new RedEnvelopeViewModel(redEnvelopeRepository);
  }
}
