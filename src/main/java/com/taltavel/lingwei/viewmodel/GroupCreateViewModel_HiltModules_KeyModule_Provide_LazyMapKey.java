/*
 * String key for the KeyModule entry of GroupCreateViewModel; keepFieldType holds a typed
 * reference so shrinking keeps the class.
 */
package com.taltavel.lingwei.viewmodel;

public final class GroupCreateViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.GroupCreateViewModel";

  static GroupCreateViewModel keepFieldType;
}
