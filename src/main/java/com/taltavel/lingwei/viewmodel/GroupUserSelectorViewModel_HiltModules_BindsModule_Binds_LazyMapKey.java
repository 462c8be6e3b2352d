/*
 * Class name string behind BindsModule's lazy key, plus a field typed as
 * GroupUserSelectorViewModel.
 */
package com.taltavel.lingwei.viewmodel;

public final class GroupUserSelectorViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.GroupUserSelectorViewModel";

  static GroupUserSelectorViewModel keepFieldType;
}
