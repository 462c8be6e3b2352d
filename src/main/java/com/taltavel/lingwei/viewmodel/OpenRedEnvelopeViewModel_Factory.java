/*
 * Produces OpenRedEnvelopeViewModel objects for Dagger. create stores a RedEnvelopeRepository
 * provider, and get asks that provider for a repository and passes it to newInstance. newInstance
 * only runs the constructor, so it can also be called directly when a repository is already at
 * hand.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.RedEnvelopeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OpenRedEnvelopeViewModel_Factory implements Factory<OpenRedEnvelopeViewModel> {
  private final Provider<RedEnvelopeRepository> redEnvelopeRepositoryProvider;

  private OpenRedEnvelopeViewModel_Factory(
      Provider<RedEnvelopeRepository> redEnvelopeRepositoryProvider) {
    this.redEnvelopeRepositoryProvider = redEnvelopeRepositoryProvider;
  }

  @Override
  public OpenRedEnvelopeViewModel get() {
    // Each call builds a new view model; whether the repository is reused depends on the provider.
    return newInstance(redEnvelopeRepositoryProvider.get());
  }

  public static OpenRedEnvelopeViewModel_Factory create(
      Provider<RedEnvelopeRepository> redEnvelopeRepositoryProvider) {
    return new OpenRedEnvelopeViewModel_Factory(redEnvelopeRepositoryProvider);
  }

  public static OpenRedEnvelopeViewModel newInstance(RedEnvelopeRepository redEnvelopeRepository) {
    return new OpenRedEnvelopeViewModel(redEnvelopeRepository);
  }
}
