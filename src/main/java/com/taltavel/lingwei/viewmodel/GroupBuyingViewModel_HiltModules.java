/*
 * Registers GroupBuyingViewModel in two Hilt maps under the same lazy class key. BindsModule maps
 * the key to the view model binding, and KeyModule maps it to true, marking the type as a Hilt
 * view model.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GroupBuyingViewModel_HiltModules {
  private GroupBuyingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GroupBuyingViewModel.class)
    public abstract ViewModel binds(GroupBuyingViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GroupBuyingViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
