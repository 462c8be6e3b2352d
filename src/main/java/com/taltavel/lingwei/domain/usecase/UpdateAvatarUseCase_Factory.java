/*
 * Creates UpdateAvatarUseCase objects for Dagger from two dependencies, an UploadFileUseCase and a
 * UserRepository. The factory stores one provider for each; get resolves both and passes them to
 * newInstance in constructor order.
 */
package com.taltavel.lingwei.domain.usecase;

import com.taltavel.lingwei.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UpdateAvatarUseCase_Factory implements Factory<UpdateAvatarUseCase> {
  private final Provider<UploadFileUseCase> uploadFileUseCaseProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private UpdateAvatarUseCase_Factory(Provider<UploadFileUseCase> uploadFileUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.uploadFileUseCaseProvider = uploadFileUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public UpdateAvatarUseCase get() {
    // Both providers are asked on every get, so each avatar use case can receive a different
    // UploadFileUseCase unless that provider's binding is scoped.
    return newInstance(uploadFileUseCaseProvider.get(), userRepositoryProvider.get());
  }

  public static UpdateAvatarUseCase_Factory create(
      Provider<UploadFileUseCase> uploadFileUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new UpdateAvatarUseCase_Factory(uploadFileUseCaseProvider, userRepositoryProvider);
  }

  public static UpdateAvatarUseCase newInstance(UploadFileUseCase uploadFileUseCase,
      UserRepository userRepository) {
    return new UpdateAvatarUseCase(uploadFileUseCase, userRepository);
  }
}
