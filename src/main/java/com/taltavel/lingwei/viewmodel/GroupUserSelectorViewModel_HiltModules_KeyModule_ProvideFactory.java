/*
 * Wraps KeyModule's constant true for GroupUserSelectorViewModel as a Dagger Factory of Boolean;
 * create returns a single shared instance, and get delegates to the static provide.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class GroupUserSelectorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GroupUserSelectorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GroupUserSelectorViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Created on the first create call, when the JVM initializes this holder.
     */
    static final GroupUserSelectorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GroupUserSelectorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
