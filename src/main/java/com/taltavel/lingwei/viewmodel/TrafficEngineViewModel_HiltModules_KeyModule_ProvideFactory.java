/*
 * Supplies KeyModule's map entry to Dagger. create returns one shared instance that is built when
 * the holder class first loads. get and provide both return KeyModule.provide(), which is true.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class TrafficEngineViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TrafficEngineViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TrafficEngineViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder delays building the shared instance until create first reads INSTANCE.
   */
  private static final class InstanceHolder {
    static final TrafficEngineViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TrafficEngineViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
