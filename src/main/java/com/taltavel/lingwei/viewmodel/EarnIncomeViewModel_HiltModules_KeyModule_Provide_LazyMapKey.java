package com.taltavel.lingwei.viewmodel;

public final class EarnIncomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.EarnIncomeViewModel";

  static EarnIncomeViewModel keepFieldType;
}
