/*
 * Names GroupManageViewModel as a string map key; keepFieldType references the type so shrinking
 * keeps that class.
 */
package com.taltavel.lingwei.viewmodel;

public final class GroupManageViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.GroupManageViewModel";

  static GroupManageViewModel keepFieldType;
}
