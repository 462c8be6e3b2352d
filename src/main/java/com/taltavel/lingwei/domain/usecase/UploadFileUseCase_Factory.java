/*
 * Supplies UploadFileUseCase instances to Dagger from an UploadRepository provider. create keeps
 * the provider, get resolves it per call, and newInstance is the spot that invokes the
 * constructor.
 */
package com.taltavel.lingwei.domain.usecase;

import com.taltavel.lingwei.domain.repository.UploadRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UploadFileUseCase_Factory implements Factory<UploadFileUseCase> {
  private final Provider<UploadRepository> uploadRepositoryProvider;

  private UploadFileUseCase_Factory(Provider<UploadRepository> uploadRepositoryProvider) {
    this.uploadRepositoryProvider = uploadRepositoryProvider;
  }

  @Override
  public UploadFileUseCase get() {
    return newInstance(uploadRepositoryProvider.get());
  }

  public static UploadFileUseCase_Factory create(
      Provider<UploadRepository> uploadRepositoryProvider) {
    return new UploadFileUseCase_Factory(uploadRepositoryProvider);
  }

  /**
   * Also usable directly with a repository already in hand, skipping any provider.
   */
  public static UploadFileUseCase newInstance(UploadRepository uploadRepository) {
    return new UploadFileUseCase(uploadRepository);
  }
}
