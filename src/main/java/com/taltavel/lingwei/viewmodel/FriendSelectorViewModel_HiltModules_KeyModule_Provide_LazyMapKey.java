/*
 * Holds FriendSelectorViewModel's fully qualified name as the lazy map key, and keepFieldType
 * keeps that class referenced.
 */
package com.taltavel.lingwei.viewmodel;

public final class FriendSelectorViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static FriendSelectorViewModel keepFieldType;

  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.FriendSelectorViewModel";
}
