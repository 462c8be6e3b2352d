/*
 * Builds PosterViewModel for Dagger from a UserRepository provider kept by the factory; get()
 * resolves the repository and passes it to newInstance.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PosterViewModel_Factory implements Factory<PosterViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private PosterViewModel_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public PosterViewModel get() {
    // The provider is queried on each call, so whether ViewModels share a repository depends on
    // that provider's scope.
    return newInstance(userRepositoryProvider.get());
  }

  public static PosterViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new PosterViewModel_Factory(userRepositoryProvider);
  }

  public static PosterViewModel newInstance(UserRepository userRepository) {
    return new PosterViewModel(userRepository);
  }
}
