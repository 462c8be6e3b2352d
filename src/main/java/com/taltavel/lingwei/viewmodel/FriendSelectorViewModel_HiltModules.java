/*
 * Registers FriendSelectorViewModel in two Dagger map multibindings under one lazy class key:
 * KeyModule adds a constant true entry, and BindsModule adds the view model typed as ViewModel.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FriendSelectorViewModel_HiltModules {
  private FriendSelectorViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FriendSelectorViewModel.class)
    public static boolean provide() {
      // The value never varies; the key carries the information.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FriendSelectorViewModel.class)
    public abstract ViewModel binds(FriendSelectorViewModel vm);
  }
}
