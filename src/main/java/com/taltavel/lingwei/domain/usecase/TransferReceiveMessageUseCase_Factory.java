/*
 * Supplies TransferReceiveMessageUseCase instances to Dagger, each built around a
 * UserDatabaseProvider. The factory keeps only the provider; get resolves it on every call and
 * passes it through newInstance, which simply calls the constructor.
 */
package com.taltavel.lingwei.domain.usecase;

import com.taltavel.lingwei.data.local.database.UserDatabaseProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TransferReceiveMessageUseCase_Factory implements Factory<TransferReceiveMessageUseCase> {
  private final Provider<UserDatabaseProvider> dbProvider;

  private TransferReceiveMessageUseCase_Factory(Provider<UserDatabaseProvider> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public TransferReceiveMessageUseCase get() {
    return newInstance(dbProvider.get());
  }

  public static TransferReceiveMessageUseCase_Factory create(Provider<UserDatabaseProvider> dbProvider) {
    return new TransferReceiveMessageUseCase_Factory(dbProvider);
  }

  /**
   * Static, so a caller already holding a database provider object can build the use case without
   * a factory.
   */
  public static TransferReceiveMessageUseCase newInstance(UserDatabaseProvider dbProvider) {
    return new TransferReceiveMessageUseCase(dbProvider);
  }
}
