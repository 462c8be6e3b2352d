/*
 * Names GroupNameViewModel in full as the BindsModule lazy map key.
 */
package com.taltavel.lingwei.viewmodel;

public final class GroupNameViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.GroupNameViewModel";

  static GroupNameViewModel keepFieldType;
}
