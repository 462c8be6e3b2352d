/*
 * Couples the class-name key string with a field whose declared type is EditGroupRemarkViewModel.
 */
package com.taltavel.lingwei.viewmodel;

public final class EditGroupRemarkViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.EditGroupRemarkViewModel";

  static EditGroupRemarkViewModel keepFieldType;
}
