/*
 * Places GroupProfilesViewModel in two Dagger maps under a single lazy class key. BindsModule maps
 * the key to the view model bound as a ViewModel, and KeyModule maps the key to true.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GroupProfilesViewModel_HiltModules {
  private GroupProfilesViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract and bodiless: Dagger forwards the injected GroupProfilesViewModel as this map
     * entry's ViewModel value.
     */
    @Binds
    @IntoMap
    @LazyClassKey(GroupProfilesViewModel.class)
    public abstract ViewModel binds(GroupProfilesViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GroupProfilesViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
