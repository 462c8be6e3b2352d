/*
 * Presents KeyModule.provide as a Boolean Dagger factory. create returns a single instance, which
 * the nested holder builds the first time it is touched.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class PingPingCouponViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PingPingCouponViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PingPingCouponViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The instance is created once, when the holder class is first initialized.
     */
    static final PingPingCouponViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PingPingCouponViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
