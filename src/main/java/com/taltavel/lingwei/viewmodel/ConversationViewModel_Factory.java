/*
 * Builds ConversationViewModel instances from five use case providers for the Dagger container.
 * The create method stores the providers, get resolves each one and hands the results to
 * newInstance, and newInstance calls the ConversationViewModel constructor with them in the
 * declared order. The factory keeps no state besides the providers, so one instance serves
 * repeated get calls.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.usecase.ChangeDisturbUseCase;
import com.taltavel.lingwei.domain.usecase.ChangeTopUseCase;
import com.taltavel.lingwei.domain.usecase.DeleteConversationUseCase;
import com.taltavel.lingwei.domain.usecase.GetConversationsUseCase;
import com.taltavel.lingwei.domain.usecase.SyncConversationsUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConversationViewModel_Factory implements Factory<ConversationViewModel> {
  private final Provider<GetConversationsUseCase> getConversationsUseCaseProvider;

  private final Provider<SyncConversationsUseCase> syncConversationsUseCaseProvider;

  private final Provider<ChangeTopUseCase> changeTopUseCaseProvider;

  private final Provider<DeleteConversationUseCase> deleteConversationUseCaseProvider;

  private final Provider<ChangeDisturbUseCase> changeDisturbUseCaseProvider;

  /**
   * Private, so the only way in is create; it only stores the providers and calls none of them.
   */
  private ConversationViewModel_Factory(
      Provider<GetConversationsUseCase> getConversationsUseCaseProvider,
      Provider<SyncConversationsUseCase> syncConversationsUseCaseProvider,
      Provider<ChangeTopUseCase> changeTopUseCaseProvider,
      Provider<DeleteConversationUseCase> deleteConversationUseCaseProvider,
      Provider<ChangeDisturbUseCase> changeDisturbUseCaseProvider) {
    this.getConversationsUseCaseProvider = getConversationsUseCaseProvider;
    this.syncConversationsUseCaseProvider = syncConversationsUseCaseProvider;
    this.changeTopUseCaseProvider = changeTopUseCaseProvider;
    this.deleteConversationUseCaseProvider = deleteConversationUseCaseProvider;
    this.changeDisturbUseCaseProvider = changeDisturbUseCaseProvider;
  }

  @Override
  public ConversationViewModel get() {
    // Resolves all five providers in constructor order on every call and builds a new view model;
    // an exception from any provider stops construction and reaches the caller.
    return newInstance(getConversationsUseCaseProvider.get(), syncConversationsUseCaseProvider.get(), changeTopUseCaseProvider.get(), deleteConversationUseCaseProvider.get(), changeDisturbUseCaseProvider.get());
  }

  /**
   * Wraps the providers without resolving them, so any provider failure waits until the first get.
   */
  public static ConversationViewModel_Factory create(
      Provider<GetConversationsUseCase> getConversationsUseCaseProvider,
      Provider<SyncConversationsUseCase> syncConversationsUseCaseProvider,
      Provider<ChangeTopUseCase> changeTopUseCaseProvider,
      Provider<DeleteConversationUseCase> deleteConversationUseCaseProvider,
      Provider<ChangeDisturbUseCase> changeDisturbUseCaseProvider) {
    return new ConversationViewModel_Factory(getConversationsUseCaseProvider, syncConversationsUseCaseProvider, changeTopUseCaseProvider, deleteConversationUseCaseProvider, changeDisturbUseCaseProvider);
  }

  /**
   * Bypasses the providers so callers can pass instances directly; the parameter order must stay
   * in step with the ConversationViewModel constructor, get and create.
   */
  public static ConversationViewModel newInstance(
      GetConversationsUseCase getConversationsUseCase,
      SyncConversationsUseCase syncConversationsUseCase, ChangeTopUseCase changeTopUseCase,
      DeleteConversationUseCase deleteConversationUseCase,
      ChangeDisturbUseCase changeDisturbUseCase) {
    return new ConversationViewModel(getConversationsUseCase, syncConversationsUseCase, changeTopUseCase, deleteConversationUseCase, changeDisturbUseCase);
  }
}
