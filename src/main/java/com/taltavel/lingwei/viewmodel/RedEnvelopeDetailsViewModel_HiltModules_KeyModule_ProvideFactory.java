/*
 * Wraps KeyModule.provide() as a Dagger Factory of Boolean; get() boxes the module's constant true
 * on every call.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class RedEnvelopeDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RedEnvelopeDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RedEnvelopeDetailsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class loads on first use of INSTANCE, so the shared factory is built lazily and
   * only once.
   */
  private static final class InstanceHolder {
    static final RedEnvelopeDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RedEnvelopeDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
