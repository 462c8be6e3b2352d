package com.taltavel.lingwei.viewmodel;

/**
 * Names, as text, the view model class keying KeyModule.provide, with a field of that type.
 */
public final class AccountListDialogViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.AccountListDialogViewModel";

  static AccountListDialogViewModel keepFieldType;
}
