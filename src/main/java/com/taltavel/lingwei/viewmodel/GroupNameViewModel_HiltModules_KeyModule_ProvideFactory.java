/*
 * A Factory around KeyModule's flag for GroupNameViewModel. get always returns Boolean.TRUE, and
 * create returns a single shared factory.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class GroupNameViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GroupNameViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Lazy singleton via the holder class, thread-safe through class initialization.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GroupNameViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final GroupNameViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GroupNameViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
