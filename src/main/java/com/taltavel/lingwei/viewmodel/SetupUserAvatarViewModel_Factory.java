/*
 * Builds SetupUserAvatarViewModel instances for Dagger from two providers fixed at construction.
 * Each get() asks both providers for a use case and passes the pair to the view model's
 * constructor.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.usecase.GetUserUseCase;
import com.taltavel.lingwei.domain.usecase.UpdateAvatarUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SetupUserAvatarViewModel_Factory implements Factory<SetupUserAvatarViewModel> {
  private final Provider<GetUserUseCase> userUseCaseProvider;

  private final Provider<UpdateAvatarUseCase> updateAvatarUseCaseProvider;

  private SetupUserAvatarViewModel_Factory(Provider<GetUserUseCase> userUseCaseProvider,
      Provider<UpdateAvatarUseCase> updateAvatarUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.updateAvatarUseCaseProvider = updateAvatarUseCaseProvider;
  }

  // Calls the providers in constructor-parameter order and returns a new view model on every call;
  // whether the use cases are shared depends on the providers.
  @Override
  public SetupUserAvatarViewModel get() {
    return newInstance(userUseCaseProvider.get(), updateAvatarUseCaseProvider.get());
  }

  // Wraps the providers without resolving them, so building the factory creates no dependency yet.
  public static SetupUserAvatarViewModel_Factory create(
      Provider<GetUserUseCase> userUseCaseProvider,
      Provider<UpdateAvatarUseCase> updateAvatarUseCaseProvider) {
    return new SetupUserAvatarViewModel_Factory(userUseCaseProvider, updateAvatarUseCaseProvider);
  }

  // Static path that skips the providers, for callers that already hold both use cases.
  public static SetupUserAvatarViewModel newInstance(GetUserUseCase userUseCase,
      UpdateAvatarUseCase updateAvatarUseCase) {
    return new SetupUserAvatarViewModel(userUseCase, updateAvatarUseCase);
  }
}
