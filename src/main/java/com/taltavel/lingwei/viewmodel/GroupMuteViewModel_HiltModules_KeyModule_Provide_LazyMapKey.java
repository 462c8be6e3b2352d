/*
 * Holds the class-name key string for GroupMuteViewModel's KeyModule entry, plus a field typed
 * with that class.
 */
package com.taltavel.lingwei.viewmodel;

public final class GroupMuteViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.GroupMuteViewModel";

  static GroupMuteViewModel keepFieldType;
}
