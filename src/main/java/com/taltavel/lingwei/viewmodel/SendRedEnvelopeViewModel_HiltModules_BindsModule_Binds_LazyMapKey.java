/*
 * Pairs the Binds map key name with a field that keeps SendRedEnvelopeViewModel referenced.
 */
package com.taltavel.lingwei.viewmodel;

public final class SendRedEnvelopeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SendRedEnvelopeViewModel keepFieldType;

  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.SendRedEnvelopeViewModel";
}
