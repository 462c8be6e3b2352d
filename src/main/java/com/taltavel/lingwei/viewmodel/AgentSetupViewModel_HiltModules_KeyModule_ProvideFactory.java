/*
 * Supplies the KeyModule flag for AgentSetupViewModel through one shared Dagger factory. create
 * always returns the same instance, built when the nested holder is first touched, and get boxes
 * the constant true that provide reads from KeyModule.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class AgentSetupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AgentSetupViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AgentSetupViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AgentSetupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AgentSetupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
