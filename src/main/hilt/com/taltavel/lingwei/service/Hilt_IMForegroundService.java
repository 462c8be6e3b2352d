/*
 * Base service that supplies dependency injection through a lazily built ServiceComponentManager.
 * componentManager creates the manager at most once, using double-checked locking, and
 * generatedComponent hands back that manager's component. inject casts the component to the
 * generated injector and injects this instance, at most once per instance.
 */
package com.taltavel.lingwei.service;

import android.app.Service;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of IMForegroundService: injects its fields in onCreate, before the subclass body
 * runs.
 */
public abstract class Hilt_IMForegroundService extends Service implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that a thread which sees a non-null value outside the lock also sees a fully built
   * manager.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before injecting, so later inject calls do nothing.
   */
  private boolean injected = false;

  protected Hilt_IMForegroundService() {
    super();
  }

  @CallSuper
  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // The first check skips the lock once the manager exists; the second keeps two racing threads
    // from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      // Safe only because IMForegroundService is the one subclass.
      ((IMForegroundService_GeneratedInjector) this.generatedComponent()).injectIMForegroundService(UnsafeCasts.<IMForegroundService>unsafeCast(this));
    }
  }
}
