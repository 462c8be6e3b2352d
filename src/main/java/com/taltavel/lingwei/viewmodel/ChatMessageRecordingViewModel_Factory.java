/*
 * Builds the recording chat view model from a send-message use case. The use case is fetched from
 * its provider only when a view model is requested.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.usecase.SendChatMessageUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChatMessageRecordingViewModel_Factory implements Factory<ChatMessageRecordingViewModel> {
  private final Provider<SendChatMessageUseCase> sendChatMessageUseCaseProvider;

  private ChatMessageRecordingViewModel_Factory(
      Provider<SendChatMessageUseCase> sendChatMessageUseCaseProvider) {
    this.sendChatMessageUseCaseProvider = sendChatMessageUseCaseProvider;
  }

  @Override
  public ChatMessageRecordingViewModel get() {
    // Calls the provider on every request, so each new view model receives whatever the provider
    // yields at that time.
    return newInstance(sendChatMessageUseCaseProvider.get());
  }

  /**
   * Returns a new factory that only stores the provider, without calling it.
   */
  public static ChatMessageRecordingViewModel_Factory create(
      Provider<SendChatMessageUseCase> sendChatMessageUseCaseProvider) {
    return new ChatMessageRecordingViewModel_Factory(sendChatMessageUseCaseProvider);
  }

  /**
   * Direct construction for callers that already hold the use case.
   */
  public static ChatMessageRecordingViewModel newInstance(
      SendChatMessageUseCase sendChatMessageUseCase) {
    return new ChatMessageRecordingViewModel(sendChatMessageUseCase);
  }
}
