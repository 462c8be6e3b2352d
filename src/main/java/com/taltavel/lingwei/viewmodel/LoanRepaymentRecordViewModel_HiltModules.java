/*
 * Enters LoanRepaymentRecordViewModel into two Dagger maps under a lazy class key: BindsModule
 * maps the key to the ViewModel as a ViewModel, and KeyModule maps it to true.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LoanRepaymentRecordViewModel_HiltModules {
  private LoanRepaymentRecordViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LoanRepaymentRecordViewModel.class)
    public abstract ViewModel binds(LoanRepaymentRecordViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LoanRepaymentRecordViewModel.class)
    public static boolean provide() {
      // Constant result; the provider takes no inputs and cannot fail.
      return true;
    }
  }
}
