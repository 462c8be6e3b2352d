/*
 * Names GroupMemberListSelectorViewModel as a string map key; keepFieldType references the type so
 * code shrinking keeps that class.
 */
package com.taltavel.lingwei.viewmodel;

public final class GroupMemberListSelectorViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.GroupMemberListSelectorViewModel";

  static GroupMemberListSelectorViewModel keepFieldType;
}
