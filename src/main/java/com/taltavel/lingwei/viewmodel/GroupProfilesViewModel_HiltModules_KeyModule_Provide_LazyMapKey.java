/*
 * Stores GroupProfilesViewModel's qualified class name as a string, beside a field of that type.
 */
package com.taltavel.lingwei.viewmodel;

public final class GroupProfilesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.GroupProfilesViewModel";

  static GroupProfilesViewModel keepFieldType;
}
