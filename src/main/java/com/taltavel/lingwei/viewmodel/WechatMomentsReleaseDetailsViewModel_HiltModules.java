/*
 * Registers the release-details view model in Dagger map multibindings keyed by its class,
 * resolved lazily: one entry maps to the view model as a ViewModel, another to true.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WechatMomentsReleaseDetailsViewModel_HiltModules {
  private WechatMomentsReleaseDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WechatMomentsReleaseDetailsViewModel.class)
    public abstract ViewModel binds(WechatMomentsReleaseDetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WechatMomentsReleaseDetailsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
