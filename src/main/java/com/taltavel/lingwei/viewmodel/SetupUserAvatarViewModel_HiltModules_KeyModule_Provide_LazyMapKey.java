/*
 * String form of the class name that keys the key-module entry for SetupUserAvatarViewModel.
 */
package com.taltavel.lingwei.viewmodel;

public final class SetupUserAvatarViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.SetupUserAvatarViewModel";

  @SuppressWarnings("unused")
  static SetupUserAvatarViewModel keepFieldType;
}
