package com.taltavel.lingwei.viewmodel;

public final class EditWechatMomentViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.EditWechatMomentViewModel";

  static EditWechatMomentViewModel keepFieldType;
}
