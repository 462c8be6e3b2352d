/*
 * Creates the camera view model from a Context that is fetched from its provider on each request.
 */
package com.taltavel.lingwei.viewmodel;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CameraViewModel_Factory implements Factory<CameraViewModel> {
  private final Provider<Context> appContextProvider;

  private CameraViewModel_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public CameraViewModel get() {
    // A new view model per call; the context is whatever the provider returns at that moment.
    return newInstance(appContextProvider.get());
  }

  /**
   * Stores the provider without calling it.
   */
  public static CameraViewModel_Factory create(Provider<Context> appContextProvider) {
    return new CameraViewModel_Factory(appContextProvider);
  }

  public static CameraViewModel newInstance(Context appContext) {
    return new CameraViewModel(appContext);
  }
}
