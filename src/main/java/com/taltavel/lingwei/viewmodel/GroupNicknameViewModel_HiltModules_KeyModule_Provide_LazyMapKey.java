/*
 * Holds GroupNicknameViewModel's class-name key for its KeyModule entry, plus a field typed with
 * that class.
 */
package com.taltavel.lingwei.viewmodel;

public final class GroupNicknameViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.GroupNicknameViewModel";

  static GroupNicknameViewModel keepFieldType;
}
