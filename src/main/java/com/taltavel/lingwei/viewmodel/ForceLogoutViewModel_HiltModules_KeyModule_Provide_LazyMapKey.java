package com.taltavel.lingwei.viewmodel;

public final class ForceLogoutViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.ForceLogoutViewModel";

  static ForceLogoutViewModel keepFieldType;
}
