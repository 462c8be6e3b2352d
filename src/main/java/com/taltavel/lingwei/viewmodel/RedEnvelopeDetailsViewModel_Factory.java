/*
 * Builds RedEnvelopeDetailsViewModel for Dagger from a RedEnvelopeRepository provider held by the
 * factory; get() resolves the repository and hands it to newInstance.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.RedEnvelopeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RedEnvelopeDetailsViewModel_Factory implements Factory<RedEnvelopeDetailsViewModel> {
  private final Provider<RedEnvelopeRepository> redEnvelopeRepositoryProvider;

  private RedEnvelopeDetailsViewModel_Factory(
      Provider<RedEnvelopeRepository> redEnvelopeRepositoryProvider) {
    this.redEnvelopeRepositoryProvider = redEnvelopeRepositoryProvider;
  }

  @Override
  public RedEnvelopeDetailsViewModel get() {
    // The provider is queried on each call, so whether ViewModels share a repository depends on
    // that provider's scope.
    return newInstance(redEnvelopeRepositoryProvider.get());
  }

  /**
   * Returns a new factory per call, since each one carries its own provider.
   */
  public static RedEnvelopeDetailsViewModel_Factory create(
      Provider<RedEnvelopeRepository> redEnvelopeRepositoryProvider) {
    return new RedEnvelopeDetailsViewModel_Factory(redEnvelopeRepositoryProvider);
  }

  public static RedEnvelopeDetailsViewModel newInstance(
      RedEnvelopeRepository redEnvelopeRepository) {
    return new RedEnvelopeDetailsViewModel(redEnvelopeRepository);
  }
}
