/*
 * Pairs the ViewModel's class-name string, used as its lazy map key, with a static field typed as
 * that ViewModel.
 */
package com.taltavel.lingwei.viewmodel;

public final class UserFriendshipPaymentViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.UserFriendshipPaymentViewModel";

  static UserFriendshipPaymentViewModel keepFieldType;
}
