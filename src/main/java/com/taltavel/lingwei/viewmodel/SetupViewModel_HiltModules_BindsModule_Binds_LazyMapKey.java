/*
 * Holds SetupViewModel's name as a string, the lazy key of the binds-module entry.
 */
package com.taltavel.lingwei.viewmodel;

public final class SetupViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.SetupViewModel";

  @SuppressWarnings("unused")
  static SetupViewModel keepFieldType;
}
