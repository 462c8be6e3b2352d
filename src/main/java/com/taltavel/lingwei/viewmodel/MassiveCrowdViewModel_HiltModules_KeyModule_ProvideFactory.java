/*
 * Supplies MassiveCrowdViewModel's KeyModule flag as a Factory. create returns one shared
 * instance, and get boxes the value that provide fetches from KeyModule.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})

public final class MassiveCrowdViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MassiveCrowdViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MassiveCrowdViewModel_HiltModules.KeyModule.provide();
  }

  // Delays creating the shared instance until create first touches it; class initialization
  // ensures it is built only once.
  private static final class InstanceHolder {
    static final MassiveCrowdViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MassiveCrowdViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
