package com.taltavel.lingwei.viewmodel;

public final class AgentRevenueViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps a reference to the view model type.
  static AgentRevenueViewModel keepFieldType;

  /**
   * This must equal the fully qualified class name, because lookups compare against this string.
   */
  public static String lazyClassKeyName =
      "com.taltavel.lingwei.viewmodel.AgentRevenueViewModel";
}
