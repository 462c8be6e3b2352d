/*
 * Records GroupProfilesViewModel's fully qualified name as the lazy key of its BindsModule map
 * entry.
 */
package com.taltavel.lingwei.viewmodel;

public final class GroupProfilesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.GroupProfilesViewModel";

  static GroupProfilesViewModel keepFieldType;
}
