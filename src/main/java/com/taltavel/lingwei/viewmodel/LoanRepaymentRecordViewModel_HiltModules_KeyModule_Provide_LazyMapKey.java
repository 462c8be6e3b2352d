/*
 * Lazy key class name for KeyModule's LoanRepaymentRecordViewModel entry, with a field of that
 * type.
 */
package com.taltavel.lingwei.viewmodel;

public final class LoanRepaymentRecordViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.LoanRepaymentRecordViewModel";

  static LoanRepaymentRecordViewModel keepFieldType;
}
