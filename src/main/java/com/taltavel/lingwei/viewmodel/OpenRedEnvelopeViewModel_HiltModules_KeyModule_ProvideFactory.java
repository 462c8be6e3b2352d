/*
 * Wraps KeyModule.provide as a Boolean Dagger factory. create hands out one stateless instance,
 * which the nested holder class builds on first access.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class OpenRedEnvelopeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result into a Boolean, which is always true here.
    return provide();
  }

  public static OpenRedEnvelopeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OpenRedEnvelopeViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final OpenRedEnvelopeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OpenRedEnvelopeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
