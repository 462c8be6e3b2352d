/*
 * Keeps the class name string that keys BindsModule's FriendApplyViewModel entry.
 */
package com.taltavel.lingwei.viewmodel;

public final class FriendApplyViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.FriendApplyViewModel";

  static FriendApplyViewModel keepFieldType;
}
