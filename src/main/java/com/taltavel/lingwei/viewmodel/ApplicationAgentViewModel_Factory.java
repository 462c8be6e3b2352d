/*
 * Builds ApplicationAgentViewModel from a MainService. create wraps the service provider in a new
 * factory. Each get call reads that provider and constructs the view model through newInstance.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.data.remote.api.MainService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ApplicationAgentViewModel_Factory implements Factory<ApplicationAgentViewModel> {
  private final Provider<MainService> mainServiceProvider;

  private ApplicationAgentViewModel_Factory(Provider<MainService> mainServiceProvider) {
    this.mainServiceProvider = mainServiceProvider;
  }

  @Override
  public ApplicationAgentViewModel get() {
    // The service is taken from the provider on every call, not captured once, so scoping decides
    // whether view models share it.
    return newInstance(mainServiceProvider.get());
  }

  public static ApplicationAgentViewModel_Factory create(
      Provider<MainService> mainServiceProvider) {
    return new ApplicationAgentViewModel_Factory(mainServiceProvider);
  }

  public static ApplicationAgentViewModel newInstance(MainService mainService) {
    return new ApplicationAgentViewModel(mainService);
  }
}
