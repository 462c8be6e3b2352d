/*
 * Pairs the ViewModel's class-name string, used as its lazy map key, with a static field of that
 * type.
 */
package com.taltavel.lingwei.viewmodel;

public final class TransferDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.TransferDetailViewModel";

  static TransferDetailViewModel keepFieldType;
}
