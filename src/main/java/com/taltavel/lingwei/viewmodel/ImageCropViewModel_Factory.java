/*
 * Produces ImageCropViewModel through its no-argument constructor. create always returns one
 * shared factory, and every get call makes a fresh ViewModel.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class ImageCropViewModel_Factory implements Factory<ImageCropViewModel> {
  @Override
  public ImageCropViewModel get() {
    return newInstance();
  }

  public static ImageCropViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ImageCropViewModel newInstance() {
    return new ImageCropViewModel();
  }

  private static final class InstanceHolder {
    static final ImageCropViewModel_Factory INSTANCE = new ImageCropViewModel_Factory();
  }
}
