package com.taltavel.lingwei.viewmodel;

/**
 * The class name is stored as a string key. keepFieldType keeps the type referenced.
 */
public final class WithdrawViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.WithdrawViewModel";

  static WithdrawViewModel keepFieldType;
}
