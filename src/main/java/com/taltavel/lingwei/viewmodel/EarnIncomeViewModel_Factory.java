/*
 * Builds EarnIncomeViewModel instances from providers of an ad repository, the user manager and an
 * ad reward video manager. The create method stores the providers, get resolves all three per
 * call, and newInstance hands them to the constructor in that order.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.data.local.secure.UserManager;
import com.taltavel.lingwei.domain.manager.AdRewardVideoManager;
import com.taltavel.lingwei.domain.repository.AdRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EarnIncomeViewModel_Factory implements Factory<EarnIncomeViewModel> {
  private final Provider<AdRepository> adRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AdRewardVideoManager> adRewardVideoManagerProvider;

  /**
   * Private, so only create builds the factory.
   */
  private EarnIncomeViewModel_Factory(Provider<AdRepository> adRepositoryProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AdRewardVideoManager> adRewardVideoManagerProvider) {
    this.adRepositoryProvider = adRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.adRewardVideoManagerProvider = adRewardVideoManagerProvider;
  }

  @Override
  public EarnIncomeViewModel get() {
    // Each call resolves the providers anew and returns a separate view model; an exception from a
    // provider propagates and nothing is built.
    return newInstance(adRepositoryProvider.get(), userManagerProvider.get(), adRewardVideoManagerProvider.get());
  }

  public static EarnIncomeViewModel_Factory create(Provider<AdRepository> adRepositoryProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AdRewardVideoManager> adRewardVideoManagerProvider) {
    return new EarnIncomeViewModel_Factory(adRepositoryProvider, userManagerProvider, adRewardVideoManagerProvider);
  }

  /**
   * Constructs the view model directly from supplied instances and skips the providers; the
   * arguments are not checked.
   */
  public static EarnIncomeViewModel newInstance(AdRepository adRepository, UserManager userManager,
      AdRewardVideoManager adRewardVideoManager) {
    return new EarnIncomeViewModel(adRepository, userManager, adRewardVideoManager);
  }
}
