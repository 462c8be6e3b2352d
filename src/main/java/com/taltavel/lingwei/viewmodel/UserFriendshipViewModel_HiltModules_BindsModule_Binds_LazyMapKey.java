/*
 * Holds the fully qualified class-name string used as the lazy key for the BindsModule map entry,
 * plus a field typed with the view model class.
 */
package com.taltavel.lingwei.viewmodel;

@SuppressWarnings({
    "unchecked",
    "cast",
    "deprecation"
})
public final class UserFriendshipViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.UserFriendshipViewModel";

  static UserFriendshipViewModel keepFieldType;
}
