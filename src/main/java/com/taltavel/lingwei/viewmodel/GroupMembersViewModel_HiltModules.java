/*
 * Puts GroupMembersViewModel into two Dagger maps under a lazy class key. BindsModule supplies it
 * as a ViewModel value, and KeyModule supplies true for the same key.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GroupMembersViewModel_HiltModules {
  /**
   * Has a private constructor because it only groups the nested modules.
   */
  private GroupMembersViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GroupMembersViewModel.class)
    public abstract ViewModel binds(GroupMembersViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GroupMembersViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
