/*
 * Adds GroupUserSelectorViewModel to two Dagger map bindings under a lazy class key. BindsModule
 * maps the key to the ViewModel instance, and KeyModule maps the same key to true.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GroupUserSelectorViewModel_HiltModules {
  private GroupUserSelectorViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract declaration only: Dagger uses it to expose the injected GroupUserSelectorViewModel
     * as a ViewModel under this key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(GroupUserSelectorViewModel.class)
    public abstract ViewModel binds(GroupUserSelectorViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GroupUserSelectorViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
