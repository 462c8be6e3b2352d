/*
 * Builds ForceLogoutViewModel for Dagger from providers of a ForceLogoutManager, a
 * WebSocketManager and a SecureTokenStorage. create() stores the providers without calling them;
 * each get() resolves all three in constructor order and passes them to newInstance(), which
 * returns a new view model.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.data.local.secure.SecureTokenStorage;
import com.taltavel.lingwei.data.remote.websocket.WebSocketManager;
import com.taltavel.lingwei.domain.manager.ForceLogoutManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ForceLogoutViewModel_Factory implements Factory<ForceLogoutViewModel> {
  private final Provider<ForceLogoutManager> forceLogoutManagerProvider;

  private final Provider<WebSocketManager> webSocketManagerProvider;

  private final Provider<SecureTokenStorage> secureTokenStorageProvider;

  /**
   * Private, so instances come only through create().
   */
  private ForceLogoutViewModel_Factory(Provider<ForceLogoutManager> forceLogoutManagerProvider,
      Provider<WebSocketManager> webSocketManagerProvider,
      Provider<SecureTokenStorage> secureTokenStorageProvider) {
    this.forceLogoutManagerProvider = forceLogoutManagerProvider;
    this.webSocketManagerProvider = webSocketManagerProvider;
    this.secureTokenStorageProvider = secureTokenStorageProvider;
  }

  @Override
  public ForceLogoutViewModel get() {
    // Nothing is resolved before this point, so an exception from any provider surfaces here
    // rather than in create().
    return newInstance(forceLogoutManagerProvider.get(), webSocketManagerProvider.get(), secureTokenStorageProvider.get());
  }

  public static ForceLogoutViewModel_Factory create(
      Provider<ForceLogoutManager> forceLogoutManagerProvider,
      Provider<WebSocketManager> webSocketManagerProvider,
      Provider<SecureTokenStorage> secureTokenStorageProvider) {
    return new ForceLogoutViewModel_Factory(forceLogoutManagerProvider, webSocketManagerProvider, secureTokenStorageProvider);
  }

  /**
   * Static entry point for callers that already hold all three objects; it does no checks of its
   * own.
   */
  public static ForceLogoutViewModel newInstance(ForceLogoutManager forceLogoutManager,
      WebSocketManager webSocketManager, SecureTokenStorage secureTokenStorage) {
    return new ForceLogoutViewModel(forceLogoutManager, webSocketManager, secureTokenStorage);
  }
}
