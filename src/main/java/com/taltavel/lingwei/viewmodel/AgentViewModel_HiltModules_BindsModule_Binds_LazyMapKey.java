/*
 * Holds the key name of the BindsModule entry; the field only ties this holder to the
 * AgentViewModel type.
 */
package com.taltavel.lingwei.viewmodel;

public final class AgentViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.AgentViewModel";

  @SuppressWarnings("unused")
  static AgentViewModel keepFieldType;
}
