/*
 * Holds the class-name key for the KeyModule map entry; the string must match the BindsModule key
 * for this class.
 */
package com.taltavel.lingwei.viewmodel;

public final class AgentSetupViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.AgentSetupViewModel";

  @SuppressWarnings("unused")
  static AgentSetupViewModel keepFieldType;
}
