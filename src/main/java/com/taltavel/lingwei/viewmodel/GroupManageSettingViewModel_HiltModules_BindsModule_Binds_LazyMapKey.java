/*
 * Names GroupManageSettingViewModel as a string map key; keepFieldType references the type so
 * shrinking keeps that class.
 */
package com.taltavel.lingwei.viewmodel;

public final class GroupManageSettingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.GroupManageSettingViewModel";

  static GroupManageSettingViewModel keepFieldType;
}
