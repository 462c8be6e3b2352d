package com.taltavel.lingwei.viewmodel;

public final class WechatMomentsPreviewViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the keyed class's fully qualified name, or lookups by name miss.
   */
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.WechatMomentsPreviewViewModel";

  // Keeps a reference to the keyed class so it is retained along with its name.
  static WechatMomentsPreviewViewModel keepFieldType;
}
