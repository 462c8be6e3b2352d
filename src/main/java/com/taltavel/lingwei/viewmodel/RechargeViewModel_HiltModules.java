/*
 * Registers RechargeViewModel under its class key: BindsModule binds it into the ViewModel map,
 * and KeyModule puts true into a Boolean map under the same key.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RechargeViewModel_HiltModules {
  private RechargeViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        RechargeViewModel.class
    )
    public abstract ViewModel binds(RechargeViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        RechargeViewModel.class
    )
    public static boolean provide() {
      // The value is constant, so the entry carries meaning only through its key.
      return true;
    }
  }
}
