/*
 * Registers PosterViewModel under its class key: BindsModule binds it into the ViewModel map, and
 * KeyModule puts true into a Boolean map under the same key.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PosterViewModel_HiltModules {
  private PosterViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        PosterViewModel.class
    )
    public abstract ViewModel binds(PosterViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        PosterViewModel.class
    )
    public static boolean provide() {
      // The value is constant, so the entry carries meaning only through its key.
      return true;
    }
  }
}
