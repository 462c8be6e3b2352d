/*
 * Injects a WebSocketManager into an existing IMForegroundService by assigning its field.
 * injectMembers resolves the manager from the stored provider and delegates to the static
 * injectWebSocketManager, which writes instance.webSocketManager directly, so that field must stay
 * reachable from this package.
 */
package com.taltavel.lingwei.service;

import com.taltavel.lingwei.data.remote.websocket.WebSocketManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class IMForegroundService_MembersInjector implements MembersInjector<IMForegroundService> {
  private final Provider<WebSocketManager> webSocketManagerProvider;

  private IMForegroundService_MembersInjector(
      Provider<WebSocketManager> webSocketManagerProvider) {
    this.webSocketManagerProvider = webSocketManagerProvider;
  }

  @Override
  public void injectMembers(IMForegroundService instance) {
    injectWebSocketManager(instance, webSocketManagerProvider.get());
  }

  public static MembersInjector<IMForegroundService> create(
      Provider<WebSocketManager> webSocketManagerProvider) {
    return new IMForegroundService_MembersInjector(webSocketManagerProvider);
  }

  /**
   * Overwrites whatever the field already holds; a second call replaces the manager.
   */
  public static void injectWebSocketManager(IMForegroundService instance,
      WebSocketManager webSocketManager) {
    instance.webSocketManager = webSocketManager;
  }
}
