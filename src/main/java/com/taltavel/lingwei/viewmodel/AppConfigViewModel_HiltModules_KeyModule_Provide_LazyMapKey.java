/*
 * Holds the KeyModule key string, which must match the BindsModule one for AppConfigViewModel.
 */
package com.taltavel.lingwei.viewmodel;

public final class AppConfigViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.AppConfigViewModel";

  @SuppressWarnings("unused")
  static AppConfigViewModel keepFieldType;
}
