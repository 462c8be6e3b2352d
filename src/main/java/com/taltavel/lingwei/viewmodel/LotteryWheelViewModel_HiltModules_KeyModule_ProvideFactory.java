/*
 * Supplies LotteryWheelViewModel's KeyModule flag as a Factory. create hands out one shared
 * instance, and get boxes the value that provide obtains from KeyModule.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})

public final class LotteryWheelViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LotteryWheelViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LotteryWheelViewModel_HiltModules.KeyModule.provide();
  }

  // Defers building the shared instance until create first reads it; JVM class initialization
  // ensures it is created only once.
  private static final class InstanceHolder {
    static final LotteryWheelViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LotteryWheelViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
