/*
 * Adapts KeyModule.provide into a Dagger Factory<Boolean>: get returns the boxed result of the
 * static provide, which delegates to the module, and create hands out one shared instance.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class FriendDetailedSettingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FriendDetailedSettingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FriendDetailedSettingViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Created on the first call to create, when InstanceHolder loads.
     */
    static final FriendDetailedSettingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FriendDetailedSettingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
