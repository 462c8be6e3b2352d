/*
 * Puts AdSplashViewModel into two class-keyed Dagger maps: BindsModule maps the class to the
 * instance viewed as ViewModel, and KeyModule maps the class to true, so only the Boolean map's
 * keys carry information.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AdSplashViewModel_HiltModules {
  private AdSplashViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AdSplashViewModel.class)
    public abstract ViewModel binds(AdSplashViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AdSplashViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
