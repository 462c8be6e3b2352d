/*
 * Registers PingPingCouponViewModel with Dagger. BindsModule places it, as a ViewModel, under its
 * lazy class key, and KeyModule places a Boolean under that same key.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PingPingCouponViewModel_HiltModules {
  private PingPingCouponViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PingPingCouponViewModel.class)
    public abstract ViewModel binds(PingPingCouponViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PingPingCouponViewModel.class)
    public static boolean provide() {
      // The value is always true, so the entry tells something only through its key.
      return true;
    }
  }
}
