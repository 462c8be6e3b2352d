/*
 * Registers ForceLogoutViewModel in two Dagger map multibindings under a shared lazy class key:
 * BindsModule gives the instance as a ViewModel, and KeyModule gives a flag.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ForceLogoutViewModel_HiltModules {
  private ForceLogoutViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ForceLogoutViewModel.class)
    public abstract ViewModel binds(ForceLogoutViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ForceLogoutViewModel.class)
    public static boolean provide() {
      // Fixed at true, so this map only records that the key is present.
      return true;
    }
  }
}
