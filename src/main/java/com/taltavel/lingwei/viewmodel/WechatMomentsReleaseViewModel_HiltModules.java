/*
 * Registers the release view model under a lazy class key in two Dagger maps, binding the instance
 * as a ViewModel in one and the constant true in the other.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WechatMomentsReleaseViewModel_HiltModules {
  private WechatMomentsReleaseViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WechatMomentsReleaseViewModel.class)
    public abstract ViewModel binds(WechatMomentsReleaseViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Static provider, so no module instance is needed.
     */
    @Provides
    @IntoMap
    @LazyClassKey(WechatMomentsReleaseViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
