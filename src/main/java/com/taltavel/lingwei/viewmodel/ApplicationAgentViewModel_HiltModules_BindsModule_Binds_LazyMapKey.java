/*
 * Stores the agent view model's fully qualified class name as a string map key, beside a field
 * typed with that class.
 */
package com.taltavel.lingwei.viewmodel;

public final class ApplicationAgentViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.ApplicationAgentViewModel";

  static ApplicationAgentViewModel keepFieldType;
}
