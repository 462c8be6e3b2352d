/*
 * Builds RealNameViewModel for Dagger from a MainService provider held by the factory; get()
 * resolves the service and passes it to newInstance.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.data.remote.api.MainService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RealNameViewModel_Factory implements Factory<RealNameViewModel> {
  private final Provider<MainService> mainServiceProvider;

  private RealNameViewModel_Factory(Provider<MainService> mainServiceProvider) {
    this.mainServiceProvider = mainServiceProvider;
  }

  @Override
  public RealNameViewModel get() {
    // The provider is queried on each call, so whether ViewModels share a service depends on that
    // provider's scope.
    return newInstance(mainServiceProvider.get());
  }

  public static RealNameViewModel_Factory create(Provider<MainService> mainServiceProvider) {
    return new RealNameViewModel_Factory(mainServiceProvider);
  }

  public static RealNameViewModel newInstance(MainService mainService) {
    return new RealNameViewModel(mainService);
  }
}
