package com.taltavel.lingwei.viewmodel;

/**
 * Holds the text class name keying KeyModule.provide and a field typed as that view model.
 */
public final class AdBannerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.AdBannerViewModel";

  static AdBannerViewModel keepFieldType;
}
