/*
 * Exposes KeyModule's true flag to Dagger as a Factory; a single instance is made lazily by the
 * holder class, and get() boxes the result.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class EditGroupManageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EditGroupManageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EditGroupManageViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Created once, during InstanceHolder's class initialization, and returned by every create()
     * call.
     */
    static final EditGroupManageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditGroupManageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
