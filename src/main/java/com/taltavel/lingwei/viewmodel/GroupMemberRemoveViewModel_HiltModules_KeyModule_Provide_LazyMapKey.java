/*
 * Keeps the class-name string for the KeyModule map entry of GroupMemberRemoveViewModel, plus a
 * field typed with that class.
 */
package com.taltavel.lingwei.viewmodel;

public final class GroupMemberRemoveViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.GroupMemberRemoveViewModel";

  static GroupMemberRemoveViewModel keepFieldType;
}
