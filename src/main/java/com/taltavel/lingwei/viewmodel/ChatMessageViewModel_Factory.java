/*
 * Builds the chat message view model from six collaborators: a current-conversation manager,
 * conversation and message repositories, send-message and mark-as-read use cases, and a user
 * manager. create stores one provider per collaborator. get asks every provider for a value and
 * hands the six results to newInstance, which calls the constructor. Nothing is resolved until get
 * runs, and each get call yields a new view model.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.data.local.secure.UserManager;
import com.taltavel.lingwei.domain.manager.CurrentConversationManager;
import com.taltavel.lingwei.domain.repository.ConversationRepository;
import com.taltavel.lingwei.domain.repository.MessageRepository;
import com.taltavel.lingwei.domain.usecase.MarkConversationAsReadUseCase;
import com.taltavel.lingwei.domain.usecase.SendChatMessageUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChatMessageViewModel_Factory implements Factory<ChatMessageViewModel> {
  /**
   * One provider per constructor parameter; each is final and set once in the constructor.
   */
  private final Provider<CurrentConversationManager> currentConversationManagerProvider;

  private final Provider<ConversationRepository> conversationRepositoryProvider;

  private final Provider<SendChatMessageUseCase> sendChatMessageUseCaseProvider;

  private final Provider<MessageRepository> messageRepositoryProvider;

  private final Provider<MarkConversationAsReadUseCase> markConversationAsReadUseCaseProvider;

  private final Provider<UserManager> userManagerProvider;

  private ChatMessageViewModel_Factory(
      Provider<CurrentConversationManager> currentConversationManagerProvider,
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<SendChatMessageUseCase> sendChatMessageUseCaseProvider,
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<MarkConversationAsReadUseCase> markConversationAsReadUseCaseProvider,
      Provider<UserManager> userManagerProvider) {
    // Assignments only; no provider is called here, so a dependency that fails to build fails at
    // get time, not at creation.
    this.currentConversationManagerProvider = currentConversationManagerProvider;
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    this.sendChatMessageUseCaseProvider = sendChatMessageUseCaseProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.markConversationAsReadUseCaseProvider = markConversationAsReadUseCaseProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public ChatMessageViewModel get() {
    // Java evaluates these provider calls left to right in constructor order. If one throws, the
    // later ones are not called and no view model is created.
    return newInstance(currentConversationManagerProvider.get(), conversationRepositoryProvider.get(), sendChatMessageUseCaseProvider.get(), messageRepositoryProvider.get(), markConversationAsReadUseCaseProvider.get(), userManagerProvider.get());
  }

  public static ChatMessageViewModel_Factory create(
      Provider<CurrentConversationManager> currentConversationManagerProvider,
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<SendChatMessageUseCase> sendChatMessageUseCaseProvider,
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<MarkConversationAsReadUseCase> markConversationAsReadUseCaseProvider,
      Provider<UserManager> userManagerProvider) {
    // Each call returns a new factory holding the given providers, unlike the dependency-free
    // factories that share one instance.
    return new ChatMessageViewModel_Factory(currentConversationManagerProvider, conversationRepositoryProvider, sendChatMessageUseCaseProvider, messageRepositoryProvider, markConversationAsReadUseCaseProvider, userManagerProvider);
  }

  /**
   * Lets callers with ready dependencies build the view model directly, bypassing the providers.
   */
  public static ChatMessageViewModel newInstance(
      CurrentConversationManager currentConversationManager,
      ConversationRepository conversationRepository,
      SendChatMessageUseCase sendChatMessageUseCase, MessageRepository messageRepository,
      MarkConversationAsReadUseCase markConversationAsReadUseCase, UserManager userManager) {
    return new ChatMessageViewModel(currentConversationManager, conversationRepository, sendChatMessageUseCase, messageRepository, markConversationAsReadUseCase, userManager);
  }
}
