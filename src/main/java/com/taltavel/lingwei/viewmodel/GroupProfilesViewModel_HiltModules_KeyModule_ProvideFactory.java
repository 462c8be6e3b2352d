/*
 * Exposes the KeyModule's constant boolean as a Dagger Factory of Boolean; create returns one
 * shared instance, and get boxes whatever the static provide returns.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class GroupProfilesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GroupProfilesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GroupProfilesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Built once, when create first loads this holder class.
     */
    static final GroupProfilesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GroupProfilesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
