/*
 * Builds WebViewViewModel instances for Dagger, which need no dependencies. create returns one
 * shared factory kept in a nested holder class and created on first access, but each get still
 * calls newInstance for a new view model.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class WebViewViewModel_Factory implements Factory<WebViewViewModel> {
  @Override
  public WebViewViewModel get() {
    return newInstance();
  }

  public static WebViewViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WebViewViewModel newInstance() {
    return new WebViewViewModel();
  }

  private static final class InstanceHolder {
    static final WebViewViewModel_Factory INSTANCE = new WebViewViewModel_Factory();
  }
}
