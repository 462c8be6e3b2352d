package com.taltavel.lingwei.viewmodel;

/**
 * Same name string as the binds key. keepFieldType keeps the class referenced.
 */
public final class WithdrawViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.WithdrawViewModel";

  static WithdrawViewModel keepFieldType;
}
