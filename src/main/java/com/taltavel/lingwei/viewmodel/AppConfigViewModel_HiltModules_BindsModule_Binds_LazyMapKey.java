/*
 * Holds the BindsModule key string for AppConfigViewModel; the field is kept only for its type.
 */
package com.taltavel.lingwei.viewmodel;

public final class AppConfigViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.AppConfigViewModel";

  @SuppressWarnings("unused")
  static AppConfigViewModel keepFieldType;
}
