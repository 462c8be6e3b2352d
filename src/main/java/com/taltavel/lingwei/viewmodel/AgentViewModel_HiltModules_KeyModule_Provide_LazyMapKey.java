/*
 * Holds the KeyModule key name, which must equal the string used for the BindsModule entry.
 */
package com.taltavel.lingwei.viewmodel;

public final class AgentViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.AgentViewModel";

  @SuppressWarnings("unused")
  static AgentViewModel keepFieldType;
}
