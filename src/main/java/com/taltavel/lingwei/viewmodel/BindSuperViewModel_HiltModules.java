/*
 * Registers the bind-super view model in two maps keyed by its class. One maps the class to the
 * instance as a ViewModel. The other maps the class to true, recording that a binding exists.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BindSuperViewModel_HiltModules {
  private BindSuperViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds aliases the injected instance to the ViewModel type, so no construction code is needed
     * here.
     */
    @Binds
    @IntoMap
    @LazyClassKey(BindSuperViewModel.class)
    public abstract ViewModel binds(BindSuperViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BindSuperViewModel.class)
    public static boolean provide() {
      // The value is constant; only its presence under this class key carries meaning.
      return true;
    }
  }
}
