/*
 * Places ImageCropViewModel under a lazy class key in two Dagger maps: BindsModule supplies the
 * ViewModel instance, and KeyModule supplies the constant true.
 */
package com.taltavel.lingwei.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ImageCropViewModel_HiltModules {
  private ImageCropViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ImageCropViewModel.class)
    public abstract ViewModel binds(ImageCropViewModel vm);
  }

  /**
   * Only static provide is used, so the private constructor keeps the module from being
   * instantiated.
   */
  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ImageCropViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
