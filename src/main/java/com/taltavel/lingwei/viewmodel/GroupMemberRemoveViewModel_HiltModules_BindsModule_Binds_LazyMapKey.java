/*
 * Stores the fully qualified name of GroupMemberRemoveViewModel used as the lazy key of the
 * BindsModule map entry.
 */
package com.taltavel.lingwei.viewmodel;

public final class GroupMemberRemoveViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.GroupMemberRemoveViewModel";

  static GroupMemberRemoveViewModel keepFieldType;
}
