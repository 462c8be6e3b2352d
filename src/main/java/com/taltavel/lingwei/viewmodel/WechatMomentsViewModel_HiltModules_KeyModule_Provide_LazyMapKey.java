package com.taltavel.lingwei.viewmodel;

public final class WechatMomentsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps a reference to the view model type.
  static WechatMomentsViewModel keepFieldType;

  /**
   * This must equal the fully qualified class name, because lookups compare against this string.
   */
  public static String lazyClassKeyName =
      "com.taltavel.lingwei.viewmodel.WechatMomentsViewModel";
}
