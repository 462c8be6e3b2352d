/*
 * Dagger factory for the KeyModule flag; get boxes the true from KeyModule.provide into a Boolean.
 * create hands out one shared instance from InstanceHolder, which the JVM initializes once, on
 * first use, without extra locking.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class AccountListDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AccountListDialogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AccountListDialogViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AccountListDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccountListDialogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
