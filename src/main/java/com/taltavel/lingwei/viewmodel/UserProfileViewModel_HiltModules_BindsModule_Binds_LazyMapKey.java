/*
 * Holds the class-name string that keys the BindsModule map entry lazily, plus a field typed with
 * the view model class.
 */
package com.taltavel.lingwei.viewmodel;

@SuppressWarnings({
    "unchecked",
    "cast",
    "deprecation"
})
public final class UserProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.UserProfileViewModel";

  static UserProfileViewModel keepFieldType;
}
