/*
 * Adds EarnIncomeViewModel to two Dagger map multibindings keyed by its class name: BindsModule
 * maps the key to the instance typed as ViewModel, and KeyModule maps the same key to a flag.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EarnIncomeViewModel_HiltModules {
  private EarnIncomeViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EarnIncomeViewModel.class)
    public abstract ViewModel binds(EarnIncomeViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EarnIncomeViewModel.class)
    public static boolean provide() {
      // The value is fixed at true, so this map only tells readers whether the key is present.
      return true;
    }
  }
}
