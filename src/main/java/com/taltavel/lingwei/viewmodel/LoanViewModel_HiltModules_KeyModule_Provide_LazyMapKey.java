/*
 * KeyModule's lazy key class name for LoanViewModel, with a typed field.
 */
package com.taltavel.lingwei.viewmodel;

public final class LoanViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.LoanViewModel";

  static LoanViewModel keepFieldType;
}
