/*
 * Stores GroupMuteViewModel's fully qualified name as the BindsModule lazy map key.
 */
package com.taltavel.lingwei.viewmodel;

public final class GroupMuteViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.GroupMuteViewModel";

  static GroupMuteViewModel keepFieldType;
}
