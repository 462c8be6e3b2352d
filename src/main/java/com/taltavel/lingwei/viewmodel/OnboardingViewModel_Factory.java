/*
 * Creates OnboardingViewModel instances from a user repository provider and a context provider.
 * get fetches both on each call and passes them to newInstance, which calls the constructor
 * directly.
 */
package com.taltavel.lingwei.viewmodel;

import android.content.Context;

import com.taltavel.lingwei.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})

public final class OnboardingViewModel_Factory implements Factory<OnboardingViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<Context> contextProvider;

  private OnboardingViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<Context> contextProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  // Resolves the repository before the context, matching the constructor's parameter order. A new
  // view model is returned on every call.
  @Override
  public OnboardingViewModel get() {
    return newInstance(userRepositoryProvider.get(), contextProvider.get());
  }

  // Returns a new factory per call; arguments are forwarded by position, so their order must not
  // change.
  public static OnboardingViewModel_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<Context> contextProvider) {
    return new OnboardingViewModel_Factory(userRepositoryProvider, contextProvider);
  }

  public static OnboardingViewModel newInstance(UserRepository userRepository, Context context) {
    return new OnboardingViewModel(userRepository, context);
  }
}
