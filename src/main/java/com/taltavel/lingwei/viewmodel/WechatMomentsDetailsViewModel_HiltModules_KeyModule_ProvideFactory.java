/*
 * Exposes KeyModule's constant true as a Dagger Factory of Boolean, shared as one instance.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class WechatMomentsDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WechatMomentsDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WechatMomentsDetailsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is built when create() first touches this class, and the JVM's class
   * initialization makes that happen once.
   */
  private static final class InstanceHolder {
    static final WechatMomentsDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WechatMomentsDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
