/*
 * Holds the class name string used as BindsModule's lazy key for FriendSelectorViewModel.
 */
package com.taltavel.lingwei.viewmodel;

public final class FriendSelectorViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.FriendSelectorViewModel";

  static FriendSelectorViewModel keepFieldType;
}
