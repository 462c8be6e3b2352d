/*
 * Factory for the KeyModule boolean: get boxes the result of provide, which delegates to
 * KeyModule.provide and therefore always gives true. create hands out one shared instance that
 * InstanceHolder creates on first use.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class RegisterStepTowViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RegisterStepTowViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RegisterStepTowViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final RegisterStepTowViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RegisterStepTowViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
