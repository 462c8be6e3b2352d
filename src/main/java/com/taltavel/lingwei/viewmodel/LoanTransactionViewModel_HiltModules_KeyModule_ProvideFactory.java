/*
 * Exposes KeyModule's constant true for LoanTransactionViewModel as a Dagger Factory of Boolean;
 * create always returns the same instance, and get delegates to the static provide.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class LoanTransactionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LoanTransactionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LoanTransactionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Constructed once, when create first touches the holder.
     */
    static final LoanTransactionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoanTransactionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
