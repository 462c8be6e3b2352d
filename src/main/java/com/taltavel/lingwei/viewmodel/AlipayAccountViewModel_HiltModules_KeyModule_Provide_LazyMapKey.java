/*
 * Holds the KeyModule key name for AlipayAccountViewModel; it must match the BindsModule string.
 */
package com.taltavel.lingwei.viewmodel;

public final class AlipayAccountViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.AlipayAccountViewModel";

  @SuppressWarnings("unused")
  static AlipayAccountViewModel keepFieldType;
}
