/*
 * Dagger factory for the KeyModule entry of GroupCreateViewModel. get boxes provide, which always
 * yields true. create returns a single shared instance, created lazily when InstanceHolder is
 * first loaded.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class GroupCreateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GroupCreateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GroupCreateViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final GroupCreateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GroupCreateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
