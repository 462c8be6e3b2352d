/*
 * Records GroupMembersViewModel's fully qualified name as the lazy key for its BindsModule entry.
 */
package com.taltavel.lingwei.viewmodel;

public final class GroupMembersViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.GroupMembersViewModel";

  static GroupMembersViewModel keepFieldType;
}
