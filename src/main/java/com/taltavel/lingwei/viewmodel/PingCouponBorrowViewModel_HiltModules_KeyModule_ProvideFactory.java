/*
 * Offers KeyModule.provide as a Boolean Dagger factory. Every create call returns the one instance
 * held by the nested holder class.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class PingCouponBorrowViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PingCouponBorrowViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates to the module method, which always returns true.
    return PingCouponBorrowViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final PingCouponBorrowViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PingCouponBorrowViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
