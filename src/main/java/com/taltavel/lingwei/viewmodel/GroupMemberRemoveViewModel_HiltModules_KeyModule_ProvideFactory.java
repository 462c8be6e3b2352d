/*
 * Exposes KeyModule's constant for GroupMemberRemoveViewModel through a Factory. Since that
 * provide returns true, get always yields Boolean.TRUE. create returns one lazily built shared
 * instance.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class GroupMemberRemoveViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GroupMemberRemoveViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialized on first access here, giving a thread-safe singleton without
    // locking.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GroupMemberRemoveViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final GroupMemberRemoveViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GroupMemberRemoveViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
