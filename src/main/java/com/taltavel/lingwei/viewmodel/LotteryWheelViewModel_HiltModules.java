/*
 * Registers LotteryWheelViewModel with Hilt's view model multibindings. BindsModule maps the class
 * key to the instance as a ViewModel, and KeyModule maps the same lazy key to a constant true
 * flag.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LotteryWheelViewModel_HiltModules {
  private LotteryWheelViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LotteryWheelViewModel.class)
    public abstract ViewModel binds(LotteryWheelViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LotteryWheelViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
