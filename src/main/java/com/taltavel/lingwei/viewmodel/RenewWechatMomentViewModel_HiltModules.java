/*
 * Registers RenewWechatMomentViewModel in two Dagger maps keyed by its lazy class key; the outer
 * class is never instantiated and only groups the modules.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RenewWechatMomentViewModel_HiltModules {
  private RenewWechatMomentViewModel_HiltModules() {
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
    @LazyClassKey(RenewWechatMomentViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the injected RenewWechatMomentViewModel to that key as a ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(RenewWechatMomentViewModel.class)
    public abstract ViewModel binds(RenewWechatMomentViewModel vm);
  }
}
