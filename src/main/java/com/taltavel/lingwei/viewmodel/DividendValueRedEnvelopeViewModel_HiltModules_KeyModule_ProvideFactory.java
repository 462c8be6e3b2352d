/*
 * Exposes KeyModule's constant true as a Boolean factory that is shared as a single instance.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class DividendValueRedEnvelopeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result to satisfy Factory of Boolean.
    return provide();
  }

  public static DividendValueRedEnvelopeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialized once on first use, so every call returns the same instance.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DividendValueRedEnvelopeViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final DividendValueRedEnvelopeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DividendValueRedEnvelopeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
