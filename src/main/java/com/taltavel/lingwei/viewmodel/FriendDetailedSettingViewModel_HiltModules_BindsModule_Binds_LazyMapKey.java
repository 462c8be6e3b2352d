/*
 * Holds the class name string that serves as BindsModule's lazy key for
 * FriendDetailedSettingViewModel.
 */
package com.taltavel.lingwei.viewmodel;

public final class FriendDetailedSettingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.FriendDetailedSettingViewModel";

  static FriendDetailedSettingViewModel keepFieldType;
}
