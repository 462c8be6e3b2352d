/*
 * Dagger factory for the KeyModule entry of GroupManageSettingViewModel. get boxes provide, which
 * always yields true. create returns one shared instance, built lazily when InstanceHolder is
 * first loaded by the class loader.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class GroupManageSettingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GroupManageSettingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GroupManageSettingViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final GroupManageSettingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GroupManageSettingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
