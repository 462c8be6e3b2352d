/*
 * Builds UserCenterViewModel for Dagger from three providers: user manager, main service and user
 * service. create stores the providers. Each get call takes one value from each provider and
 * passes them to newInstance, which calls the constructor.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.data.local.secure.UserManager;
import com.taltavel.lingwei.data.remote.api.MainService;
import com.taltavel.lingwei.data.remote.api.UserService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserCenterViewModel_Factory implements Factory<UserCenterViewModel> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<MainService> mainServiceProvider;

  private final Provider<UserService> userServiceProvider;

  private UserCenterViewModel_Factory(Provider<UserManager> userManagerProvider,
      Provider<MainService> mainServiceProvider, Provider<UserService> userServiceProvider) {
    this.userManagerProvider = userManagerProvider;
    this.mainServiceProvider = mainServiceProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public UserCenterViewModel get() {
    // All three providers are asked again on every call. The argument order, user manager, main
    // service, then user service, must match the constructor, and the two service parameters have
    // different types, so a swap would not compile.
    return newInstance(userManagerProvider.get(), mainServiceProvider.get(), userServiceProvider.get());
  }

  public static UserCenterViewModel_Factory create(Provider<UserManager> userManagerProvider,
      Provider<MainService> mainServiceProvider, Provider<UserService> userServiceProvider) {
    return new UserCenterViewModel_Factory(userManagerProvider, mainServiceProvider, userServiceProvider);
  }

  /**
   * Static, so code that already holds all three dependencies can build the ViewModel without
   * providers.
   */
  public static UserCenterViewModel newInstance(UserManager userManager, MainService mainService,
      UserService userService) {
    return new UserCenterViewModel(userManager, mainService, userService);
  }
}
