/*
 * Pairs the KeyModule map key name with a field that keeps RegisterStepTowViewModel referenced.
 */
package com.taltavel.lingwei.viewmodel;

public final class RegisterStepTowViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static RegisterStepTowViewModel keepFieldType;

  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.RegisterStepTowViewModel";
}
