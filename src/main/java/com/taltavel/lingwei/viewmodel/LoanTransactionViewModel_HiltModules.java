/*
 * Registers LoanTransactionViewModel in two Dagger map bindings under a lazy class key: the
 * BindsModule entry holds the ViewModel, and the KeyModule entry holds the constant true.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LoanTransactionViewModel_HiltModules {
  private LoanTransactionViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract declaration only: Dagger reads it to map the key to the injected
     * LoanTransactionViewModel, typed as ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(LoanTransactionViewModel.class)
    public abstract ViewModel binds(LoanTransactionViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LoanTransactionViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
