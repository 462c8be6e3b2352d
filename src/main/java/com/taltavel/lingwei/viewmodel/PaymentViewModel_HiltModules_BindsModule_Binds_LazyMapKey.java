/*
 * Stores PaymentViewModel's class name as the key string for the BindsModule binds entry.
 */
package com.taltavel.lingwei.viewmodel;

public final class PaymentViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.PaymentViewModel";

  static PaymentViewModel keepFieldType;
}
