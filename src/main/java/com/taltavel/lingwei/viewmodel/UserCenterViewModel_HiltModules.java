/*
 * Registers UserCenterViewModel in Hilt's ViewModel maps through two Dagger modules that share one
 * lazy class key. One adds a boolean marker, and the other adds the instance as a ViewModel.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UserCenterViewModel_HiltModules {
  private UserCenterViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns true, so the entry only marks the key as present.
     */
    @Provides
    @IntoMap
    @LazyClassKey(UserCenterViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Reuses the ViewModel's own binding instead of building it here.
     */
    @Binds
    @IntoMap
    @LazyClassKey(UserCenterViewModel.class)
    public abstract ViewModel binds(UserCenterViewModel vm);
  }
}
