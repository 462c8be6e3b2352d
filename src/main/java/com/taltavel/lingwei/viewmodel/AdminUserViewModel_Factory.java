/*
 * Produces AdminUserViewModel instances on demand. create wraps a MainService provider in a new
 * factory. Each get call draws a MainService from that provider and hands it to newInstance, which
 * runs the constructor, so every get returns a fresh view model.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.data.remote.api.MainService;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * ViewModel 创建工厂
 * Hilt 会自动使用此工厂来创建 AdminUserViewModel 实例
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
public final class AdminUserViewModel_Factory implements Factory<AdminUserViewModel> {
  // Held for the factory's lifetime and asked again on every get, so this provider decides whether
  // view models share a MainService.
  private final Provider<MainService> mainServiceProvider;

  private AdminUserViewModel_Factory(Provider<MainService> mainServiceProvider) {
    this.mainServiceProvider = mainServiceProvider;
  }

  @Override
  public AdminUserViewModel get() {
    return newInstance(mainServiceProvider.get());
  }

  public static AdminUserViewModel_Factory create(Provider<MainService> mainServiceProvider) {
    return new AdminUserViewModel_Factory(mainServiceProvider);
  }

  // Lets code that already holds a MainService build the view model directly, with no Provider
  // involved.
  public static AdminUserViewModel newInstance(MainService mainService) {
    return new AdminUserViewModel(mainService);
  }
}
