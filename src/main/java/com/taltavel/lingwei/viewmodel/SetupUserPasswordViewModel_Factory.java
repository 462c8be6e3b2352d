/*
 * Produces SetupUserPasswordViewModel for Dagger from a single UserRepository provider, which is
 * its one constructor dependency.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SetupUserPasswordViewModel_Factory implements Factory<SetupUserPasswordViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private SetupUserPasswordViewModel_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  // Asks the provider for the repository on every call and wraps it in a new view model, so two
  // calls give two distinct view models.
  @Override
  public SetupUserPasswordViewModel get() {
    return newInstance(userRepositoryProvider.get());
  }

  // Wraps the given provider in a new factory without resolving it yet.
  public static SetupUserPasswordViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new SetupUserPasswordViewModel_Factory(userRepositoryProvider);
  }

  // Bypasses the provider when a repository is already at hand.
  public static SetupUserPasswordViewModel newInstance(UserRepository userRepository) {
    return new SetupUserPasswordViewModel(userRepository);
  }
}
