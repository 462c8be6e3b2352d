/*
 * Builds UserDividendValueViewModel for Dagger from a single user-manager provider. create stores
 * that provider, and each get call takes one value from it and passes it to newInstance, which
 * calls the constructor.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.data.local.secure.UserManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserDividendValueViewModel_Factory implements Factory<UserDividendValueViewModel> {
  private final Provider<UserManager> userManagerProvider;

  private UserDividendValueViewModel_Factory(Provider<UserManager> userManagerProvider) {
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public UserDividendValueViewModel get() {
    // The provider is asked again on every call, so whether the user manager is shared depends on
    // its own binding.
    return newInstance(userManagerProvider.get());
  }

  public static UserDividendValueViewModel_Factory create(Provider<UserManager> userManagerProvider) {
    return new UserDividendValueViewModel_Factory(userManagerProvider);
  }

  /**
   * Static, so code that already holds a user manager can build the ViewModel directly.
   */
  public static UserDividendValueViewModel newInstance(UserManager userManager) {
    return new UserDividendValueViewModel(userManager);
  }
}
