/*
 * Produces PinnedCardViewModel objects for Dagger from a PropRepository provider. create stores
 * the provider, and get asks it for a repository and passes it to newInstance, which just runs the
 * constructor.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.PropRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PinnedCardViewModel_Factory implements Factory<PinnedCardViewModel> {
  private final Provider<PropRepository> propRepositoryProvider;

  private PinnedCardViewModel_Factory(Provider<PropRepository> propRepositoryProvider) {
    this.propRepositoryProvider = propRepositoryProvider;
  }

  @Override
  public PinnedCardViewModel get() {
    // Each call returns a new view model built from the provider's current value.
    return newInstance(propRepositoryProvider.get());
  }

  public static PinnedCardViewModel_Factory create(
      Provider<PropRepository> propRepositoryProvider) {
    return new PinnedCardViewModel_Factory(propRepositoryProvider);
  }

  public static PinnedCardViewModel newInstance(PropRepository propRepository) {
    return new PinnedCardViewModel(propRepository);
  }
}
