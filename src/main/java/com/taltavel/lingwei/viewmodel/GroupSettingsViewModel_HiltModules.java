/*
 * Registers GroupSettingsViewModel in two Dagger map bindings, both keyed lazily by its class: one
 * maps to the ViewModel itself, the other to the constant true.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GroupSettingsViewModel_HiltModules {
  /**
   * Not meant to be instantiated; the class only groups the nested modules.
   */
  private GroupSettingsViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract declaration only: Dagger reads it to map the key to the injected
     * GroupSettingsViewModel, typed as ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(GroupSettingsViewModel.class)
    public abstract ViewModel binds(GroupSettingsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GroupSettingsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
