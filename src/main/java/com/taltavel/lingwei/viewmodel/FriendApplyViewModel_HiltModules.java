/*
 * Adds FriendApplyViewModel to two Dagger map multibindings under the same lazy class key: a
 * constant true from KeyModule and the view model, typed as ViewModel, from BindsModule.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FriendApplyViewModel_HiltModules {
  private FriendApplyViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FriendApplyViewModel.class)
    public static boolean provide() {
      // The value is constant; only the key varies.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FriendApplyViewModel.class)
    public abstract ViewModel binds(FriendApplyViewModel vm);
  }
}
