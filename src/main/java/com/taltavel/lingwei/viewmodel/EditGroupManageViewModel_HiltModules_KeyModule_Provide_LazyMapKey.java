package com.taltavel.lingwei.viewmodel;

public final class EditGroupManageViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.EditGroupManageViewModel";

  static EditGroupManageViewModel keepFieldType;
}
