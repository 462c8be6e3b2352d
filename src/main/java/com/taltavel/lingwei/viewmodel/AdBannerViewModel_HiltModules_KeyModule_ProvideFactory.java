/*
 * Dagger factory returning KeyModule's true as a Boolean; create always hands back the single
 * instance that InstanceHolder builds lazily on first access.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class AdBannerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AdBannerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AdBannerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AdBannerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdBannerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
