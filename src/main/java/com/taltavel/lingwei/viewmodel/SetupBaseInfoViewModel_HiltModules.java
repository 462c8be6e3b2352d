/*
 * Registers SetupBaseInfoViewModel with Hilt through two Dagger modules. BindsModule puts the
 * injected instance into the view model map under its class key. KeyModule adds a true entry under
 * the same key, which Hilt's key map uses to recognise the class as one of its view models.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SetupBaseInfoViewModel_HiltModules {
  private SetupBaseInfoViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SetupBaseInfoViewModel.class)
    public abstract ViewModel binds(SetupBaseInfoViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The constant true matters only as an entry in the key set.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SetupBaseInfoViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
