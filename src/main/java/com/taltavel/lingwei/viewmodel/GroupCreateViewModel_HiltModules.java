/*
 * Registers GroupCreateViewModel in two Hilt maps under one lazy class key. BindsModule maps the
 * key to the view model binding, and KeyModule maps it to true, marking the type as a Hilt view
 * model.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GroupCreateViewModel_HiltModules {
  private GroupCreateViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GroupCreateViewModel.class)
    public abstract ViewModel binds(GroupCreateViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GroupCreateViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
