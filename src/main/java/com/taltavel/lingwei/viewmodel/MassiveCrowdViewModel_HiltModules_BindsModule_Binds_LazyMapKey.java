/*
 * Holds the MassiveCrowdViewModel class name as the string key for the BindsModule map entry.
 */
package com.taltavel.lingwei.viewmodel;

public final class MassiveCrowdViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.MassiveCrowdViewModel";

  static MassiveCrowdViewModel keepFieldType;
}
