package com.taltavel.lingwei.viewmodel;

public final class EarningsRecordViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.EarningsRecordViewModel";

  static EarningsRecordViewModel keepFieldType;
}
