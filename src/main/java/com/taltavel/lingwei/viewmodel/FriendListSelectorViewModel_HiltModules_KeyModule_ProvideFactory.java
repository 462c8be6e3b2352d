/*
 * Adapts KeyModule.provide into a Dagger Factory<Boolean>; get boxes the result of the static
 * provide, which delegates to the module, and create returns one shared instance.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class FriendListSelectorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FriendListSelectorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FriendListSelectorViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Built once, when create first loads InstanceHolder.
     */
    static final FriendListSelectorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FriendListSelectorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
