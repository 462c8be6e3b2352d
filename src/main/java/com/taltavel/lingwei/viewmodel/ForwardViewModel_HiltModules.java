/*
 * Registers ForwardViewModel under one lazy class key in two Dagger map multibindings: KeyModule
 * contributes a constant true, and BindsModule contributes the view model typed as ViewModel.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ForwardViewModel_HiltModules {
  private ForwardViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ForwardViewModel.class)
    public static boolean provide() {
      // Only the key carries information; the value is always true.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ForwardViewModel.class)
    public abstract ViewModel binds(ForwardViewModel vm);
  }
}
