/*
 * Builds UpdateMessageRevokeStatus objects for Dagger around a UserDatabaseProvider. create stores
 * the provider once; each get resolves it and routes it through newInstance, where the constructor
 * is called.
 */
package com.taltavel.lingwei.domain.usecase;

import com.taltavel.lingwei.data.local.database.UserDatabaseProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UpdateMessageRevokeStatus_Factory implements Factory<UpdateMessageRevokeStatus> {
  private final Provider<UserDatabaseProvider> userDatabaseProvider;

  private UpdateMessageRevokeStatus_Factory(
      Provider<UserDatabaseProvider> userDatabaseProvider) {
    this.userDatabaseProvider = userDatabaseProvider;
  }

  @Override
  public UpdateMessageRevokeStatus get() {
    // Every get yields a new UpdateMessageRevokeStatus; only the database provider object may be
    // shared, depending on how it is bound.
    return newInstance(userDatabaseProvider.get());
  }

  public static UpdateMessageRevokeStatus_Factory create(
      Provider<UserDatabaseProvider> userDatabaseProvider) {
    return new UpdateMessageRevokeStatus_Factory(userDatabaseProvider);
  }

  public static UpdateMessageRevokeStatus newInstance(
      UserDatabaseProvider userDatabaseProvider) {
    return new UpdateMessageRevokeStatus(userDatabaseProvider);
  }
}
