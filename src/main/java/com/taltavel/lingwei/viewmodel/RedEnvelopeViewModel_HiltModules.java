/*
 * Registers RedEnvelopeViewModel under its class key: BindsModule binds it into the ViewModel map,
 * and KeyModule puts true into a Boolean map under the same key.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RedEnvelopeViewModel_HiltModules {
  private RedEnvelopeViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        RedEnvelopeViewModel.class
    )
    public abstract ViewModel binds(RedEnvelopeViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        RedEnvelopeViewModel.class
    )
    public static boolean provide() {
      // The value is constant, so the entry carries meaning only through its key.
      return true;
    }
  }
}
