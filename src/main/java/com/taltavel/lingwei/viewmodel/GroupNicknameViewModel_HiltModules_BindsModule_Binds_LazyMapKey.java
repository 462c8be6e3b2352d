/*
 * Stores GroupNicknameViewModel's fully qualified name as the BindsModule lazy key.
 */
package com.taltavel.lingwei.viewmodel;

public final class GroupNicknameViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.GroupNicknameViewModel";

  static GroupNicknameViewModel keepFieldType;
}
