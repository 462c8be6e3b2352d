/*
 * Supplies KeyModule's map entry to Dagger. create returns one shared instance that is built when
 * the nested holder class first loads. get and provide both forward to KeyModule.provide(), which
 * returns true.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class UserFriendshipPaymentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UserFriendshipPaymentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UserFriendshipPaymentViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays building the single instance until create first reads INSTANCE.
   */
  private static final class InstanceHolder {
    static final UserFriendshipPaymentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserFriendshipPaymentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
