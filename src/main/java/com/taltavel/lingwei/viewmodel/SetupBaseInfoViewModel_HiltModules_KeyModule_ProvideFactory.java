/*
 * Supplies KeyModule's constant true to Dagger through one shared factory instance, which create()
 * returns.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SetupBaseInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result into the Boolean that Factory requires.
    return provide();
  }

  public static SetupBaseInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SetupBaseInfoViewModel_HiltModules.KeyModule.provide();
  }

  // Lazy holder: the JVM builds INSTANCE only when create() first touches this class, and class
  // initialisation runs once even across threads.
  private static final class InstanceHolder {
    static final SetupBaseInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SetupBaseInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
