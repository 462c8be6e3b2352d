/*
 * Records, as a string, the class name that keys KeyModule's boolean map entry for
 * ForgotPasswordViewModel.
 */
package com.taltavel.lingwei.viewmodel;

public final class ForgotPasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.ForgotPasswordViewModel";

  static ForgotPasswordViewModel keepFieldType;
}
