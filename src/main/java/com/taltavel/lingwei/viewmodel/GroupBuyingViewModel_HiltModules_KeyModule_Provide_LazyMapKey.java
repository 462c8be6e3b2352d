/*
 * String key for the KeyModule entry of GroupBuyingViewModel; keepFieldType holds a typed
 * reference so shrinking keeps the class.
 */
package com.taltavel.lingwei.viewmodel;

public final class GroupBuyingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.GroupBuyingViewModel";

  static GroupBuyingViewModel keepFieldType;
}
