/*
 * Supplies the constant true flag that marks the agent view model as injectable, through one
 * shared factory instance.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class ApplicationAgentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result into a Boolean to satisfy the factory's generic type.
    return provide();
  }

  /**
   * Returns the same instance on every call; the JVM initializes the holder class on first use, so
   * it is built once.
   */
  public static ApplicationAgentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ApplicationAgentViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ApplicationAgentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ApplicationAgentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
