/*
 * Registers GroupMemberListSelectorViewModel in two Hilt maps under one lazy class key.
 * BindsModule maps the key to the view model binding, and KeyModule maps it to true, marking the
 * type as a Hilt view model.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GroupMemberListSelectorViewModel_HiltModules {
  private GroupMemberListSelectorViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GroupMemberListSelectorViewModel.class)
    public abstract ViewModel binds(GroupMemberListSelectorViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GroupMemberListSelectorViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
