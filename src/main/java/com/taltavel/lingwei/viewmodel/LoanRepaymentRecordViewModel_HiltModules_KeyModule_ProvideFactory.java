/*
 * Turns KeyModule's constant true for LoanRepaymentRecordViewModel into a Dagger Factory of
 * Boolean; create returns one shared instance, and get returns provide's value boxed.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class LoanRepaymentRecordViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LoanRepaymentRecordViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LoanRepaymentRecordViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder delays construction until create first runs.
     */
    static final LoanRepaymentRecordViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoanRepaymentRecordViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
