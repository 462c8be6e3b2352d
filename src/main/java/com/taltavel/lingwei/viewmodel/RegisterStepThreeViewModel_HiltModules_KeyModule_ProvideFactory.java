/*
 * Supplies the KeyModule map value: get forwards to provide, which forwards to KeyModule.provide
 * and so always returns true. create never allocates; it returns the one instance that
 * InstanceHolder builds when it is first loaded.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class RegisterStepThreeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RegisterStepThreeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RegisterStepThreeViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final RegisterStepThreeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RegisterStepThreeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
