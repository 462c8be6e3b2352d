/*
 * Builds ChatViewModel instances from twelve dependency providers and implements Dagger's Factory,
 * so the container can ask for a new view model whenever it needs one. The static create method
 * wraps the supplied providers in a factory. Then get resolves each provider and passes the
 * results to newInstance, which calls the ChatViewModel constructor directly. The providers are
 * held in final fields, so one factory can serve any number of get calls.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.data.local.secure.UserManager;
import com.taltavel.lingwei.domain.manager.CurrentConversationManager;
import com.taltavel.lingwei.domain.repository.ConversationRepository;
import com.taltavel.lingwei.domain.repository.MessageRepository;
import com.taltavel.lingwei.domain.usecase.DeleteMessageUseCase;
import com.taltavel.lingwei.domain.usecase.MarkConversationAsReadUseCase;
import com.taltavel.lingwei.domain.usecase.RevokeMessageUseCase;
import com.taltavel.lingwei.domain.usecase.SendFileMediaMessageUseCase;
import com.taltavel.lingwei.domain.usecase.SendMediaMessageUseCase;
import com.taltavel.lingwei.domain.usecase.SendTextMessageUseCase;
import com.taltavel.lingwei.domain.usecase.SendVoiceMessageUseCase;
import com.taltavel.lingwei.domain.usecase.UpdateMessageRevokeStatus;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Holds one provider per ChatViewModel constructor dependency and keeps no other state.
 */
public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  /**
   * Each provider field is resolved only inside get, never at construction, so building the
   * factory does not force any dependency to be created.
   */
  private final Provider<ConversationRepository> conversationRepositoryProvider;

  private final Provider<MessageRepository> messageRepositoryProvider;

  /**
   * Despite its name, this field supplies a SendTextMessageUseCase, which becomes the third
   * constructor argument of ChatViewModel.
   */
  private final Provider<SendTextMessageUseCase> sendMessageUseCaseProvider;

  private final Provider<SendMediaMessageUseCase> sendMediaMessageUseCaseProvider;

  private final Provider<SendVoiceMessageUseCase> sendVoiceMessageUseCaseProvider;

  private final Provider<SendFileMediaMessageUseCase> sendFileMediaMessageUseCaseProvider;

  private final Provider<CurrentConversationManager> currentConversationManagerProvider;

  private final Provider<MarkConversationAsReadUseCase> markConversationAsReadUseCaseProvider;

  private final Provider<RevokeMessageUseCase> revokeMessageUseCaseProvider;

  private final Provider<UpdateMessageRevokeStatus> updateMessageRevokeStatusProvider;

  private final Provider<DeleteMessageUseCase> deleteMessageUseCaseProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * Private, so instances come only from create; the parameter order here must match create and
   * the field assignments below.
   */
  private ChatViewModel_Factory(
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<SendTextMessageUseCase> sendMessageUseCaseProvider,
      Provider<SendMediaMessageUseCase> sendMediaMessageUseCaseProvider,
      Provider<SendVoiceMessageUseCase> sendVoiceMessageUseCaseProvider,
      Provider<SendFileMediaMessageUseCase> sendFileMediaMessageUseCaseProvider,
      Provider<CurrentConversationManager> currentConversationManagerProvider,
      Provider<MarkConversationAsReadUseCase> markConversationAsReadUseCaseProvider,
      Provider<RevokeMessageUseCase> revokeMessageUseCaseProvider,
      Provider<UpdateMessageRevokeStatus> updateMessageRevokeStatusProvider,
      Provider<DeleteMessageUseCase> deleteMessageUseCaseProvider,
      Provider<UserManager> userManagerProvider) {
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.sendMessageUseCaseProvider = sendMessageUseCaseProvider;
    this.sendMediaMessageUseCaseProvider = sendMediaMessageUseCaseProvider;
    this.sendVoiceMessageUseCaseProvider = sendVoiceMessageUseCaseProvider;
    this.sendFileMediaMessageUseCaseProvider = sendFileMediaMessageUseCaseProvider;
    this.currentConversationManagerProvider = currentConversationManagerProvider;
    this.markConversationAsReadUseCaseProvider = markConversationAsReadUseCaseProvider;
    this.revokeMessageUseCaseProvider = revokeMessageUseCaseProvider;
    this.updateMessageRevokeStatusProvider = updateMessageRevokeStatusProvider;
    this.deleteMessageUseCaseProvider = deleteMessageUseCaseProvider;
    this.userManagerProvider = userManagerProvider;
  }

  /**
   * Every call asks all twelve providers again and constructs a fresh ChatViewModel, so whether
   * two view models share a dependency depends only on what each provider returns.
   */
  @Override
  public ChatViewModel get() {
    // Arguments are resolved left to right in constructor order; if any provider throws, no view
    // model is built and the exception reaches the caller.
    return newInstance(conversationRepositoryProvider.get(), messageRepositoryProvider.get(), sendMessageUseCaseProvider.get(), sendMediaMessageUseCaseProvider.get(), sendVoiceMessageUseCaseProvider.get(), sendFileMediaMessageUseCaseProvider.get(), currentConversationManagerProvider.get(), markConversationAsReadUseCaseProvider.get(), revokeMessageUseCaseProvider.get(), updateMessageRevokeStatusProvider.get(), deleteMessageUseCaseProvider.get(), userManagerProvider.get());
  }

  /**
   * Entry point used by the container; it wraps the providers without calling them, so a failing
   * provider only shows up later when get runs.
   */
  public static ChatViewModel_Factory create(
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<SendTextMessageUseCase> sendMessageUseCaseProvider,
      Provider<SendMediaMessageUseCase> sendMediaMessageUseCaseProvider,
      Provider<SendVoiceMessageUseCase> sendVoiceMessageUseCaseProvider,
      Provider<SendFileMediaMessageUseCase> sendFileMediaMessageUseCaseProvider,
      Provider<CurrentConversationManager> currentConversationManagerProvider,
      Provider<MarkConversationAsReadUseCase> markConversationAsReadUseCaseProvider,
      Provider<RevokeMessageUseCase> revokeMessageUseCaseProvider,
      Provider<UpdateMessageRevokeStatus> updateMessageRevokeStatusProvider,
      Provider<DeleteMessageUseCase> deleteMessageUseCaseProvider,
      Provider<UserManager> userManagerProvider) {
    return new ChatViewModel_Factory(conversationRepositoryProvider, messageRepositoryProvider, sendMessageUseCaseProvider, sendMediaMessageUseCaseProvider, sendVoiceMessageUseCaseProvider, sendFileMediaMessageUseCaseProvider, currentConversationManagerProvider, markConversationAsReadUseCaseProvider, revokeMessageUseCaseProvider, updateMessageRevokeStatusProvider, deleteMessageUseCaseProvider, userManagerProvider);
  }

  /**
   * Lets a caller supply ready-made dependencies without providers, for example in tests; there
   * are no null checks here, so whatever is passed goes straight to the ChatViewModel constructor.
   */
  public static ChatViewModel newInstance(ConversationRepository conversationRepository,
      MessageRepository messageRepository, SendTextMessageUseCase sendMessageUseCase,
      SendMediaMessageUseCase sendMediaMessageUseCase,
      SendVoiceMessageUseCase sendVoiceMessageUseCase,
      SendFileMediaMessageUseCase sendFileMediaMessageUseCase,
      CurrentConversationManager currentConversationManager,
      MarkConversationAsReadUseCase markConversationAsReadUseCase,
      RevokeMessageUseCase revokeMessageUseCase,
      UpdateMessageRevokeStatus updateMessageRevokeStatus,
      DeleteMessageUseCase deleteMessageUseCase, UserManager userManager) {
    // Any change to the ChatViewModel constructor's parameters has to be mirrored here, in get, in
    // create and in the fields.
    return new ChatViewModel(conversationRepository, messageRepository, sendMessageUseCase, sendMediaMessageUseCase, sendVoiceMessageUseCase, sendFileMediaMessageUseCase, currentConversationManager, markConversationAsReadUseCase, revokeMessageUseCase, updateMessageRevokeStatus, deleteMessageUseCase, userManager);
  }
}
