/*
 * Wraps the preview KeyModule's constant true in a Dagger Factory whose single instance create()
 * returns every time.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class WechatMomentsPreviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  /**
   * Boxes the primitive true from provide() to satisfy Factory<Boolean>.
   */
  @Override
  public Boolean get() {
    return provide();
  }

  public static WechatMomentsPreviewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WechatMomentsPreviewViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final WechatMomentsPreviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WechatMomentsPreviewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
