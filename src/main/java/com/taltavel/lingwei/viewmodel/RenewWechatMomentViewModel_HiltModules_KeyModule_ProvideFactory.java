/*
 * Serves the KeyModule map value: get and provide both route to KeyModule.provide, so the result
 * is always true, and create returns the single shared instance held in InstanceHolder rather than
 * a new object.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class RenewWechatMomentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RenewWechatMomentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RenewWechatMomentViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final RenewWechatMomentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RenewWechatMomentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
