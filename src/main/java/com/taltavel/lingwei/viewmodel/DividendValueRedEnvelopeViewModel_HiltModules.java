/*
 * Registers DividendValueRedEnvelopeViewModel in Dagger's class-keyed map bindings: BindsModule
 * maps it as a ViewModel, and KeyModule adds a Boolean marker under the same lazy class key.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DividendValueRedEnvelopeViewModel_HiltModules {
  private DividendValueRedEnvelopeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Aliases the injected view model to its ViewModel map entry.
     */
    @Binds
    @IntoMap
    @LazyClassKey(DividendValueRedEnvelopeViewModel.class)
    public abstract ViewModel binds(DividendValueRedEnvelopeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DividendValueRedEnvelopeViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
