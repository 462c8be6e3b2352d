/*
 * Wraps KeyModule's flag for GroupNicknameViewModel in a Dagger Factory. get boxes the constant
 * true, and create hands out one shared instance.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class GroupNicknameViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GroupNicknameViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Lazily created singleton, thread-safe through the holder class's initialization.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GroupNicknameViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final GroupNicknameViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GroupNicknameViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
