/*
 * Keeps GroupNameViewModel's class-name key for the KeyModule entry, plus a field of that type.
 */
package com.taltavel.lingwei.viewmodel;

public final class GroupNameViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.GroupNameViewModel";

  static GroupNameViewModel keepFieldType;
}
