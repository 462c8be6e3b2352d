/*
 * Registers TrafficEngineViewModel in Hilt's ViewModel maps through two Dagger modules that share
 * one lazy class key. KeyModule puts a boolean entry under that key, and BindsModule puts the
 * ViewModel instance under it.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TrafficEngineViewModel_HiltModules {
  private TrafficEngineViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true, so the entry records only that the key is present.
     */
    @Provides
    @IntoMap
    @LazyClassKey(TrafficEngineViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds instead of Provides, so Dagger reuses the ViewModel's own binding without adding a
     * factory method.
     */
    @Binds
    @IntoMap
    @LazyClassKey(TrafficEngineViewModel.class)
    public abstract ViewModel binds(TrafficEngineViewModel vm);
  }
}
