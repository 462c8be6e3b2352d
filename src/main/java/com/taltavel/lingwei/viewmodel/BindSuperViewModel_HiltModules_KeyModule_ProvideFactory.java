/*
 * Supplies the constant true flag for the bind-super view model's key entry through one shared
 * factory.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class BindSuperViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BindSuperViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialized on first access, so the single instance is created lazily
    // and only once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BindSuperViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final BindSuperViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BindSuperViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
