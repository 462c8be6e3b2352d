/*
 * Supplies KeyModule's true flag to Dagger as a Factory; the holder class creates one shared
 * instance on first use, and get() boxes the flag.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class EarningsRecordViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EarningsRecordViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EarningsRecordViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Built when InstanceHolder is first touched, which class initialization does only once.
     */
    static final EarningsRecordViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EarningsRecordViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
