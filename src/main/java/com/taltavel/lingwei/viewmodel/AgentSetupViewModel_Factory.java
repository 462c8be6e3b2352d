/*
 * Produces AgentSetupViewModel instances. create wraps a MainService provider. Each get resolves a
 * MainService and passes it through newInstance to the constructor, returning a new view model on
 * every call.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.data.remote.api.MainService;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * ViewModel 创建工厂
 * Hilt 会自动使用此工厂来创建 AgentSetupViewModel 实例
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
public final class AgentSetupViewModel_Factory implements Factory<AgentSetupViewModel> {
  // Queried on every get and never cached here, so this provider decides whether view models share
  // one MainService.
  private final Provider<MainService> mainServiceProvider;

  private AgentSetupViewModel_Factory(Provider<MainService> mainServiceProvider) {
    this.mainServiceProvider = mainServiceProvider;
  }

  @Override
  public AgentSetupViewModel get() {
    return newInstance(mainServiceProvider.get());
  }

  public static AgentSetupViewModel_Factory create(Provider<MainService> mainServiceProvider) {
    return new AgentSetupViewModel_Factory(mainServiceProvider);
  }

  // Direct construction from a MainService the caller already holds, with no Provider lookup.
  public static AgentSetupViewModel newInstance(MainService mainService) {
    return new AgentSetupViewModel(mainService);
  }
}
