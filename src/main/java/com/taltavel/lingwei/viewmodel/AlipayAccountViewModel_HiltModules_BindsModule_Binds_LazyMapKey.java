/*
 * Holds the BindsModule key name for AlipayAccountViewModel; the static field only carries that
 * class's type.
 */
package com.taltavel.lingwei.viewmodel;

public final class AlipayAccountViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.AlipayAccountViewModel";

  @SuppressWarnings("unused")
  static AlipayAccountViewModel keepFieldType;
}
