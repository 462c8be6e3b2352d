package com.taltavel.lingwei.viewmodel;

public final class EditGroupRemarkViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.EditGroupRemarkViewModel";

  static EditGroupRemarkViewModel keepFieldType;
}
