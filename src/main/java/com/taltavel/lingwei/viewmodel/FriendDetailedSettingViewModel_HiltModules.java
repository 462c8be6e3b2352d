/*
 * Places FriendDetailedSettingViewModel in two Dagger map multibindings keyed lazily by its class:
 * KeyModule contributes true, and BindsModule binds the view model as a ViewModel value.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FriendDetailedSettingViewModel_HiltModules {
  private FriendDetailedSettingViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FriendDetailedSettingViewModel.class)
    public static boolean provide() {
      // The value is constant; the map key alone identifies the view model.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FriendDetailedSettingViewModel.class)
    public abstract ViewModel binds(FriendDetailedSettingViewModel vm);
  }
}
