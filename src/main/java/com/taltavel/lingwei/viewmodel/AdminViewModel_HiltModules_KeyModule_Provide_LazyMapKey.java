package com.taltavel.lingwei.viewmodel;

public final class AdminViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps a reference to the view model type.
  static AdminViewModel keepFieldType;

  /**
   * This must equal the fully qualified class name, because lookups compare against this string.
   */
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.AdminViewModel";
}
