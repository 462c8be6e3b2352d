/*
 * Registers ApplicationAgentViewModel with Dagger under one class-name key in two maps. KeyModule
 * adds a constant true flag, and BindsModule adds the view model, exposed as ViewModel, under the
 * same key.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ApplicationAgentViewModel_HiltModules {
  private ApplicationAgentViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ApplicationAgentViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This binding and the KeyModule flag must keep the same class key so that both map entries
     * refer to this view model.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ApplicationAgentViewModel.class)
    public abstract ViewModel binds(ApplicationAgentViewModel vm);
  }
}
