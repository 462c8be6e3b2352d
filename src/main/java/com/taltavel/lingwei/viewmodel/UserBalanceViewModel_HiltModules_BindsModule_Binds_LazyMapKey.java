/*
 * Pairs the ViewModel's class-name string, used as its lazy map key, with a field of that type.
 */
package com.taltavel.lingwei.viewmodel;

public final class UserBalanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.UserBalanceViewModel";

  static UserBalanceViewModel keepFieldType;
}
