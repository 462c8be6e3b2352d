/*
 * String form of LoanTransactionViewModel's class, used as BindsModule's lazy key, plus a typed
 * field.
 */
package com.taltavel.lingwei.viewmodel;

public final class LoanTransactionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.LoanTransactionViewModel";

  static LoanTransactionViewModel keepFieldType;
}
