/*
 * Builds the bind-super view model from an app config repository and a user manager. Each
 * dependency comes from its provider only when an instance is requested.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.data.local.secure.UserManager;
import com.taltavel.lingwei.domain.repository.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BindSuperViewModel_Factory implements Factory<BindSuperViewModel> {
  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  private BindSuperViewModel_Factory(
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public BindSuperViewModel get() {
    // Calls both providers on every request, in constructor parameter order, so each new view
    // model gets whatever they yield at that moment.
    return newInstance(appConfigRepositoryProvider.get(), userManagerProvider.get());
  }

  /**
   * Only stores the providers; none is called until get runs.
   */
  public static BindSuperViewModel_Factory create(
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    return new BindSuperViewModel_Factory(appConfigRepositoryProvider, userManagerProvider);
  }

  /**
   * Direct construction for callers that already hold both dependencies, bypassing the providers.
   */
  public static BindSuperViewModel newInstance(AppConfigRepository appConfigRepository,
      UserManager userManager) {
    return new BindSuperViewModel(appConfigRepository, userManager);
  }
}
