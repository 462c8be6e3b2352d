/*
 * Pairs the ViewModel's class-name string, used as its lazy map key, with a static field of that
 * type.
 */
package com.taltavel.lingwei.viewmodel;

public final class UserDividendValueViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.UserDividendValueViewModel";

  static UserDividendValueViewModel keepFieldType;
}
