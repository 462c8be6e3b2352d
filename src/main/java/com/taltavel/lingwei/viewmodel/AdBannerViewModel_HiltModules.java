/*
 * Adds AdBannerViewModel to two class-keyed Dagger maps: BindsModule maps the class to the
 * instance as a ViewModel, and KeyModule maps it to true, so the Boolean map's key set includes
 * this view model.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AdBannerViewModel_HiltModules {
  private AdBannerViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AdBannerViewModel.class)
    public abstract ViewModel binds(AdBannerViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AdBannerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
