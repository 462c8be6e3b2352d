/*
 * Assigns the application's lifecycleObserver field from a single provider. create wraps the
 * provider, and each injectMembers call asks it for a value and stores it through the public
 * static setter, which callers may also use directly.
 */
package com.taltavel.lingwei;

import com.taltavel.lingwei.domain.manager.AppLifecycleObserver;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MyApplication_MembersInjector implements MembersInjector<MyApplication> {
  private final Provider<AppLifecycleObserver> lifecycleObserverProvider;

  private MyApplication_MembersInjector(
      Provider<AppLifecycleObserver> lifecycleObserverProvider) {
    this.lifecycleObserverProvider = lifecycleObserverProvider;
  }

  @Override
  public void injectMembers(MyApplication instance) {
    // get() runs on every call, so repeated injection reassigns the field.
    injectLifecycleObserver(instance, lifecycleObserverProvider.get());
  }

  public static MembersInjector<MyApplication> create(
      Provider<AppLifecycleObserver> lifecycleObserverProvider) {
    return new MyApplication_MembersInjector(lifecycleObserverProvider);
  }

  public static void injectLifecycleObserver(MyApplication instance,
      AppLifecycleObserver lifecycleObserver) {
    instance.lifecycleObserver = lifecycleObserver;
  }
}
