/*
 * Stores the class name string that keys BindsModule's ForwardViewModel map entry.
 */
package com.taltavel.lingwei.viewmodel;

public final class ForwardViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.ForwardViewModel";

  static ForwardViewModel keepFieldType;
}
