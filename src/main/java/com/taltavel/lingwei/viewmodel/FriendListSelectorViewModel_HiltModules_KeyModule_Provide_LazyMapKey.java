/*
 * Holds the class name string used as KeyModule's lazy key for FriendListSelectorViewModel.
 */
package com.taltavel.lingwei.viewmodel;

public final class FriendListSelectorViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.FriendListSelectorViewModel";

  static FriendListSelectorViewModel keepFieldType;
}
