/*
 * Exposes KeyModule.provide as a Dagger Factory<Boolean>; get boxes the result of the static
 * provide, which simply delegates, and create always returns the same instance.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class FriendApplyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FriendApplyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FriendApplyViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Built once, when create first initialises InstanceHolder.
     */
    static final FriendApplyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FriendApplyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
