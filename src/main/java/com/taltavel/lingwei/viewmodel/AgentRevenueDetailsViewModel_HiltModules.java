/*
 * Adds AgentRevenueDetailsViewModel to two Dagger maps keyed lazily by its class. KeyModule
 * contributes the constant true under that key, and BindsModule contributes the view model itself,
 * exposed as ViewModel, under the same key.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AgentRevenueDetailsViewModel_HiltModules {
  private AgentRevenueDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AgentRevenueDetailsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Needs no body, because Dagger supplies this entry from the existing
     * AgentRevenueDetailsViewModel binding.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AgentRevenueDetailsViewModel.class)
    public abstract ViewModel binds(AgentRevenueDetailsViewModel vm);
  }
}
