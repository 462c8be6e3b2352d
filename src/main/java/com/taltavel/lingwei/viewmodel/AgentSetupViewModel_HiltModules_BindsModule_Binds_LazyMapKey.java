/*
 * Holds the class-name key for the BindsModule map entry; the static field is there only for its
 * declared view model type.
 */
package com.taltavel.lingwei.viewmodel;

public final class AgentSetupViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.AgentSetupViewModel";

  @SuppressWarnings("unused")
  static AgentSetupViewModel keepFieldType;
}
