/*
 * Wraps the key-module flag for GroupMemberListSelectorViewModel as a Dagger Factory. Both get and
 * the static provide return whatever KeyModule.provide gives, and create always hands back one
 * shared instance.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class GroupMemberListSelectorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result, because Factory<Boolean> must return an object.
    return provide();
  }

  public static GroupMemberListSelectorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GroupMemberListSelectorViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM builds INSTANCE only on the first create call, and class initialization
   * makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    static final GroupMemberListSelectorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GroupMemberListSelectorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
