/*
 * Supplies AgentRevenueDetailsViewModel instances. create captures a MainService provider. Each
 * get resolves a MainService from it and passes it to newInstance, which calls the constructor, so
 * each get returns a separate view model.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.data.remote.api.MainService;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * ViewModel 创建工厂
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class AgentRevenueDetailsViewModel_Factory implements Factory<AgentRevenueDetailsViewModel> {
  // Read on every get and not cached here, so whether instances share a MainService is up to this
  // provider.
  private final Provider<MainService> mainServiceProvider;

  private AgentRevenueDetailsViewModel_Factory(Provider<MainService> mainServiceProvider) {
    this.mainServiceProvider = mainServiceProvider;
  }

  @Override
  public AgentRevenueDetailsViewModel get() {
    return newInstance(mainServiceProvider.get());
  }

  public static AgentRevenueDetailsViewModel_Factory create(
      Provider<MainService> mainServiceProvider) {
    return new AgentRevenueDetailsViewModel_Factory(mainServiceProvider);
  }

  // Lets a caller that already holds a MainService construct the view model directly, skipping the
  // Provider.
  public static AgentRevenueDetailsViewModel newInstance(MainService mainService) {
    return new AgentRevenueDetailsViewModel(mainService);
  }
}
