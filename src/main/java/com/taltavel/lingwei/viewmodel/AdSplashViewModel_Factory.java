/*
 * Builds AdSplashViewModel objects for Dagger from an AdSplashManager provider. The factory stores
 * the provider; get resolves a manager on each call and routes it through newInstance to the
 * constructor.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.manager.AdSplashManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AdSplashViewModel_Factory implements Factory<AdSplashViewModel> {
  private final Provider<AdSplashManager> adSplashManagerProvider;

  private AdSplashViewModel_Factory(Provider<AdSplashManager> adSplashManagerProvider) {
    this.adSplashManagerProvider = adSplashManagerProvider;
  }

  @Override
  public AdSplashViewModel get() {
    return newInstance(adSplashManagerProvider.get());
  }

  public static AdSplashViewModel_Factory create(
      Provider<AdSplashManager> adSplashManagerProvider) {
    return new AdSplashViewModel_Factory(adSplashManagerProvider);
  }

  /**
   * Static entry for building the view model from a manager already resolved.
   */
  public static AdSplashViewModel newInstance(AdSplashManager adSplashManager) {
    return new AdSplashViewModel(adSplashManager);
  }
}
