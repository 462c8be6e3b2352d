/*
 * String form of LoanTransactionViewModel's class, used as KeyModule's lazy key, plus a typed
 * field.
 */
package com.taltavel.lingwei.viewmodel;

public final class LoanTransactionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.LoanTransactionViewModel";

  static LoanTransactionViewModel keepFieldType;
}
