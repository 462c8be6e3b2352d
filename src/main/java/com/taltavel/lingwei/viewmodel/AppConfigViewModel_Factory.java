/*
 * Builds AppConfigViewModel from an AppConfigRepository and an Android Context. create stores the
 * two providers in a new factory. Each get call reads both providers, repository first and context
 * second, and passes the values to newInstance in that same order, which is the constructor's
 * order.
 */
package com.taltavel.lingwei.viewmodel;

import android.content.Context;

import com.taltavel.lingwei.domain.repository.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppConfigViewModel_Factory implements Factory<AppConfigViewModel> {
  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<Context> contextProvider;

  private AppConfigViewModel_Factory(
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<Context> contextProvider) {
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppConfigViewModel get() {
    // Both values are fetched again on every call. Which Context arrives, and whether it is
    // shared, is decided by the provider bound for Context.
    return newInstance(appConfigRepositoryProvider.get(), contextProvider.get());
  }

  /**
   * Keep the parameter order matching the constructor fields; both are providers of different
   * types, so swapping them is a compile error.
   */
  public static AppConfigViewModel_Factory create(
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<Context> contextProvider) {
    return new AppConfigViewModel_Factory(appConfigRepositoryProvider, contextProvider);
  }

  public static AppConfigViewModel newInstance(AppConfigRepository appConfigRepository,
      Context context) {
    return new AppConfigViewModel(appConfigRepository, context);
  }
}
