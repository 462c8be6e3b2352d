/*
 * Keeps the class-name key for GroupMembersViewModel's KeyModule entry, plus a field of that type.
 */
package com.taltavel.lingwei.viewmodel;

public final class GroupMembersViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.GroupMembersViewModel";

  static GroupMembersViewModel keepFieldType;
}
