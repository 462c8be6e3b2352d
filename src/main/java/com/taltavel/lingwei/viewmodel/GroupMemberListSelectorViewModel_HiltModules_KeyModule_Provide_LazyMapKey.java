/*
 * Holds the fully qualified name of GroupMemberListSelectorViewModel as a string map key,
 * alongside a field of that class's type.
 */
package com.taltavel.lingwei.viewmodel;

public final class GroupMemberListSelectorViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * This string must equal the class's real name, or lookups by this key miss after a rename or
   * move.
   */
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.GroupMemberListSelectorViewModel";

  static GroupMemberListSelectorViewModel keepFieldType;
}
