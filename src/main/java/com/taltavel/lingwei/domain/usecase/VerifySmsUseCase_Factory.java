/*
 * Builds VerifySmsUseCase objects for Dagger, each around an AuthRepository. create stores the
 * provider; get resolves it and passes the result to newInstance, so each get returns a new use
 * case.
 */
package com.taltavel.lingwei.domain.usecase;

import com.taltavel.lingwei.domain.repository.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VerifySmsUseCase_Factory implements Factory<VerifySmsUseCase> {
  /**
   * Held unresolved, so the repository is looked up only when a use case is built.
   */
  private final Provider<AuthRepository> authRepositoryProvider;

  private VerifySmsUseCase_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public VerifySmsUseCase get() {
    return newInstance(authRepositoryProvider.get());
  }

  public static VerifySmsUseCase_Factory create(Provider<AuthRepository> authRepositoryProvider) {
    return new VerifySmsUseCase_Factory(authRepositoryProvider);
  }

  public static VerifySmsUseCase newInstance(AuthRepository authRepository) {
    return new VerifySmsUseCase(authRepository);
  }
}
