/*
 * Supplies the constant true for the FriendSelectorViewModel key entry through Dagger's Factory
 * interface. get() boxes the value from provide(), which forwards to KeyModule.provide().
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class FriendSelectorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FriendSelectorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FriendSelectorViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Nested holder is initialized on the first create() call, so INSTANCE is built once and then
   * shared.
   */
  private static final class InstanceHolder {
    static final FriendSelectorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FriendSelectorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
