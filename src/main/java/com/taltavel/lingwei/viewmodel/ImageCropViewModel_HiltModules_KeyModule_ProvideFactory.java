/*
 * Serves KeyModule's constant true for ImageCropViewModel as a Dagger Factory of Boolean; create
 * hands back one shared instance, and get boxes the static provide result.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class ImageCropViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ImageCropViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ImageCropViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Initialized once, on first access through create.
     */
    static final ImageCropViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ImageCropViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
