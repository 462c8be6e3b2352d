/*
 * Holds DividendValueRedEnvelopeViewModel's fully qualified class name as the string key for the
 * BindsModule map entry.
 */
package com.taltavel.lingwei.viewmodel;

public final class DividendValueRedEnvelopeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName =
      "com.taltavel.lingwei.viewmodel.DividendValueRedEnvelopeViewModel";

  static DividendValueRedEnvelopeViewModel keepFieldType;
}
