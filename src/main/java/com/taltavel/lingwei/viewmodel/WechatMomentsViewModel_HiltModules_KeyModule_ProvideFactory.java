package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class WechatMomentsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  // Boxes the constant on each call. The value never changes.
  @Override
  public Boolean get() {
    return provide();
  }

  public static WechatMomentsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every call returns the same shared instance.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WechatMomentsViewModel_HiltModules.KeyModule.provide();
  }

  // The holder class is loaded only on the first create(), so the instance is built lazily and
  // exactly once.
  private static final class InstanceHolder {
    static final WechatMomentsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WechatMomentsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
