package com.taltavel.lingwei.viewmodel;

public final class WechatMomentsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the keyed class's fully qualified name, or lookups by name miss.
   */
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.WechatMomentsViewModel";

  // Keeps a reference to the keyed class so it is retained along with its name.
  static WechatMomentsViewModel keepFieldType;
}
