/*
 * Holds the LoginViewModel class name as the string key for the BindsModule map entry.
 */
package com.taltavel.lingwei.viewmodel;

public final class LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.LoginViewModel";

  static LoginViewModel keepFieldType;
}
