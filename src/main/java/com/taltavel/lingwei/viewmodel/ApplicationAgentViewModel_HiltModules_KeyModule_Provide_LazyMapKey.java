/*
 * Names the agent view model class as a string key for the flag entry; the field's declared type
 * refers to that class.
 */
package com.taltavel.lingwei.viewmodel;

public final class ApplicationAgentViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.ApplicationAgentViewModel";

  static ApplicationAgentViewModel keepFieldType;
}
