/*
 * Exposes the constant true from KeyModule to Dagger by way of a single lazily created factory.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SetupUserNicknameViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  // Repeated calls always yield true, since provide() has no inputs.
  @Override
  public Boolean get() {
    return provide();
  }

  public static SetupUserNicknameViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SetupUserNicknameViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM creates INSTANCE on the first access to this holder class and only once, so create()
  // needs no locking.
  private static final class InstanceHolder {
    static final SetupUserNicknameViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SetupUserNicknameViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
