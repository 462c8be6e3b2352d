/*
 * Registers SendRedEnvelopeViewModel in two Dagger maps under one lazy class key; the private
 * constructor keeps the outer class a holder only.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SendRedEnvelopeViewModel_HiltModules {
  private SendRedEnvelopeViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes only the key; the value is a constant true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SendRedEnvelopeViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the same key to the injected SendRedEnvelopeViewModel, widened to ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SendRedEnvelopeViewModel.class)
    public abstract ViewModel binds(SendRedEnvelopeViewModel vm);
  }
}
