/*
 * Builds SyncConversationsUseCase objects for Dagger from a ConversationRepository provider.
 * create wraps the provider, and each get call resolves a repository and hands it to newInstance,
 * which runs the constructor.
 */
package com.taltavel.lingwei.domain.usecase;

import com.taltavel.lingwei.domain.repository.ConversationRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SyncConversationsUseCase_Factory implements Factory<SyncConversationsUseCase> {
  private final Provider<ConversationRepository> repositoryProvider;

  private SyncConversationsUseCase_Factory(Provider<ConversationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SyncConversationsUseCase get() {
    // The repository is fetched on every call, so its lifetime is whatever the provider's binding
    // gives.
    return newInstance(repositoryProvider.get());
  }

  public static SyncConversationsUseCase_Factory create(
      Provider<ConversationRepository> repositoryProvider) {
    return new SyncConversationsUseCase_Factory(repositoryProvider);
  }

  public static SyncConversationsUseCase newInstance(ConversationRepository repository) {
    return new SyncConversationsUseCase(repository);
  }
}
