/*
 * Wraps KeyModule's constant true for LoanViewModel as a Dagger Factory of Boolean; create returns
 * one shared instance, and get boxes provide's result.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class LoanViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LoanViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LoanViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Built once, on the first create call.
     */
    static final LoanViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoanViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
