/*
 * Serves KeyModule.provide as a Boolean Dagger factory. create returns a single instance held by
 * the nested holder class.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class PinnedCardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive true returned by provide into a Boolean.
    return provide();
  }

  public static PinnedCardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PinnedCardViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final PinnedCardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PinnedCardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
