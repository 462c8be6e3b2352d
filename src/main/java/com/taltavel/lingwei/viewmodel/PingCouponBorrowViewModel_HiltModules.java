/*
 * Registers PingCouponBorrowViewModel with Dagger. BindsModule maps its lazy class key to the view
 * model typed as ViewModel, and KeyModule maps the same key to a Boolean value.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PingCouponBorrowViewModel_HiltModules {
  private PingCouponBorrowViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PingCouponBorrowViewModel.class)
    public abstract ViewModel binds(PingCouponBorrowViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PingCouponBorrowViewModel.class)
    public static boolean provide() {
      // The value is fixed at true, so only the key of this entry conveys anything.
      return true;
    }
  }
}
