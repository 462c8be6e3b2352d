/*
 * Registers AccountListDialogViewModel in two class-keyed Dagger maps. BindsModule maps the class
 * to the instance typed as ViewModel, while KeyModule maps the same class to true, so the Boolean
 * map's keys list this view model as one that has a binding.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AccountListDialogViewModel_HiltModules {
  private AccountListDialogViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AccountListDialogViewModel.class)
    public abstract ViewModel binds(AccountListDialogViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AccountListDialogViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
