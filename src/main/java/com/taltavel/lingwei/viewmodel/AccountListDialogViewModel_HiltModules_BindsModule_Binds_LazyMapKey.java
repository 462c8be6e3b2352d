package com.taltavel.lingwei.viewmodel;

/**
 * Records, as text, the view model class keying BindsModule.binds, plus a field of that type.
 */
public final class AccountListDialogViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.AccountListDialogViewModel";

  static AccountListDialogViewModel keepFieldType;
}
