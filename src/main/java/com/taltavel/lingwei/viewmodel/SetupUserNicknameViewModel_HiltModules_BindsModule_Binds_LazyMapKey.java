/*
 * Class name kept as text, so the binds-module map key does not force SetupUserNicknameViewModel
 * to load.
 */
package com.taltavel.lingwei.viewmodel;

public final class SetupUserNicknameViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.SetupUserNicknameViewModel";

  @SuppressWarnings("unused")
  static SetupUserNicknameViewModel keepFieldType;
}
