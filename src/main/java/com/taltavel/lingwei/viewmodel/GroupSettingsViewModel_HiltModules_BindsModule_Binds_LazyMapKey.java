/*
 * Holds the class name string behind BindsModule's lazy key for GroupSettingsViewModel.
 */
package com.taltavel.lingwei.viewmodel;

public final class GroupSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.GroupSettingsViewModel";

  static GroupSettingsViewModel keepFieldType;
}
