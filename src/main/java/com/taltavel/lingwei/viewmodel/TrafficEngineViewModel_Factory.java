/*
 * Creates TrafficEngineViewModel for Dagger from one ConfigService provider, resolving the service
 * afresh on each get() call.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.data.remote.api.ConfigService;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class TrafficEngineViewModel_Factory implements Factory<TrafficEngineViewModel> {
  private final Provider<ConfigService> configServiceProvider;

  private TrafficEngineViewModel_Factory(Provider<ConfigService> configServiceProvider) {
    this.configServiceProvider = configServiceProvider;
  }

  // Each call produces a new view model; whether the ConfigService is shared depends on the
  // provider's scope.
  @Override
  public TrafficEngineViewModel get() {
    return newInstance(configServiceProvider.get());
  }

  // Returns a new factory that holds the provider unresolved.
  public static TrafficEngineViewModel_Factory create(
      Provider<ConfigService> configServiceProvider) {
    return new TrafficEngineViewModel_Factory(configServiceProvider);
  }

  // Skips the provider for callers that already hold a ConfigService.
  public static TrafficEngineViewModel newInstance(ConfigService configService) {
    return new TrafficEngineViewModel(configService);
  }
}
