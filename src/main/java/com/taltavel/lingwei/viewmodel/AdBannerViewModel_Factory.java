/*
 * Supplies AdBannerViewModel objects to Dagger from an AdBannerManager provider. create keeps the
 * provider; each get resolves a manager and passes it to newInstance, which calls the constructor.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.manager.AdBannerManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AdBannerViewModel_Factory implements Factory<AdBannerViewModel> {
  private final Provider<AdBannerManager> adBannerManagerProvider;

  private AdBannerViewModel_Factory(Provider<AdBannerManager> adBannerManagerProvider) {
    this.adBannerManagerProvider = adBannerManagerProvider;
  }

  @Override
  public AdBannerViewModel get() {
    return newInstance(adBannerManagerProvider.get());
  }

  public static AdBannerViewModel_Factory create(
      Provider<AdBannerManager> adBannerManagerProvider) {
    return new AdBannerViewModel_Factory(adBannerManagerProvider);
  }

  /**
   * Lets a caller holding a manager build the view model without a provider.
   */
  public static AdBannerViewModel newInstance(AdBannerManager adBannerManager) {
    return new AdBannerViewModel(adBannerManager);
  }
}
