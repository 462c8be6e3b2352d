/*
 * Holds the class-name string that keys the KeyModule map entry lazily, plus a field typed with
 * the view model class.
 */
package com.taltavel.lingwei.viewmodel;

@SuppressWarnings({
    "unchecked",
    "cast",
    "deprecation"
})
public final class WalletDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.WalletDetailViewModel";

  static WalletDetailViewModel keepFieldType;
}
