/*
 * Builds GroupBuyingViewModel instances for Dagger. create stores four providers, and each get
 * call pulls one value from every provider and passes them to newInstance, which calls the
 * constructor. Providers are read on every get, so whether two view models share a repository,
 * user manager or service depends on how each provider was bound, not on this class.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.data.local.secure.UserManager;
import com.taltavel.lingwei.data.remote.api.MainService;
import com.taltavel.lingwei.domain.repository.AppConfigRepository;
import com.taltavel.lingwei.domain.repository.GroupBuyingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GroupBuyingViewModel_Factory implements Factory<GroupBuyingViewModel> {
  private final Provider<GroupBuyingRepository> groupBuyingRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AppConfigRepository> configRepositoryProvider;

  private final Provider<MainService> mainServiceProvider;

  /**
   * Private so instances come only from create, which fixes the provider order to match the view
   * model constructor.
   */
  private GroupBuyingViewModel_Factory(
      Provider<GroupBuyingRepository> groupBuyingRepositoryProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AppConfigRepository> configRepositoryProvider,
      Provider<MainService> mainServiceProvider) {
    this.groupBuyingRepositoryProvider = groupBuyingRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  @Override
  public GroupBuyingViewModel get() {
    // Argument order here is group buying repository, user manager, config repository, then main
    // service, matching newInstance; each provider is asked anew for every view model.
    return newInstance(groupBuyingRepositoryProvider.get(), userManagerProvider.get(), configRepositoryProvider.get(), mainServiceProvider.get());
  }

  public static GroupBuyingViewModel_Factory create(
      Provider<GroupBuyingRepository> groupBuyingRepositoryProvider,
      Provider<UserManager> userManagerProvider, Provider<AppConfigRepository> configRepositoryProvider,
      Provider<MainService> mainServiceProvider) {
    return new GroupBuyingViewModel_Factory(groupBuyingRepositoryProvider, userManagerProvider, configRepositoryProvider, mainServiceProvider);
  }

  /**
   * Static so code that already holds all four dependencies can build the view model without
   * providers; get also routes through here, keeping a single construction path.
   */
  public static GroupBuyingViewModel newInstance(GroupBuyingRepository groupBuyingRepository,
      UserManager userManager, AppConfigRepository configRepository, MainService mainService) {
    return new GroupBuyingViewModel(groupBuyingRepository, userManager, configRepository, mainService);
  }
}
