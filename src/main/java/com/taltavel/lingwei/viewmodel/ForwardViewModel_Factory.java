/*
 * Builds ForwardViewModel instances for Dagger from five dependencies: forwarding, conversation,
 * friend and group repositories, plus the business-card send use case. The factory stores one
 * provider per argument, and get() draws a value from each and passes them to newInstance, which
 * calls the constructor directly. create is how a component supplies the providers, while
 * newInstance serves callers that already have the dependencies in hand.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.ConversationRepository;
import com.taltavel.lingwei.domain.repository.ForwardRepository;
import com.taltavel.lingwei.domain.repository.FriendRepository;
import com.taltavel.lingwei.domain.repository.GroupRepository;
import com.taltavel.lingwei.domain.usecase.SendBusinessCardUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ForwardViewModel_Factory implements Factory<ForwardViewModel> {
  private final Provider<ForwardRepository> forwardRepositoryProvider;

  private final Provider<ConversationRepository> conversationRepositoryProvider;

  private final Provider<FriendRepository> friendRepositoryProvider;

  private final Provider<GroupRepository> groupRepositoryProvider;

  private final Provider<SendBusinessCardUseCase> sendBusinessCardUseCaseProvider;

  /**
   * Stores the providers as given and checks nothing here, so a null provider would only surface
   * as a NullPointerException once get() dereferences it.
   */
  private ForwardViewModel_Factory(Provider<ForwardRepository> forwardRepositoryProvider,
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<FriendRepository> friendRepositoryProvider,
      Provider<GroupRepository> groupRepositoryProvider,
      Provider<SendBusinessCardUseCase> sendBusinessCardUseCaseProvider) {
    this.forwardRepositoryProvider = forwardRepositoryProvider;
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    this.friendRepositoryProvider = friendRepositoryProvider;
    this.groupRepositoryProvider = groupRepositoryProvider;
    this.sendBusinessCardUseCaseProvider = sendBusinessCardUseCaseProvider;
  }

  @Override
  public ForwardViewModel get() {
    // Providers are queried in the constructor's parameter order on each call, so every get()
    // yields a new ForwardViewModel; whether the underlying repositories are shared depends on how
    // each provider is scoped.
    return newInstance(forwardRepositoryProvider.get(), conversationRepositoryProvider.get(), friendRepositoryProvider.get(), groupRepositoryProvider.get(), sendBusinessCardUseCaseProvider.get());
  }

  public static ForwardViewModel_Factory create(
      Provider<ForwardRepository> forwardRepositoryProvider,
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<FriendRepository> friendRepositoryProvider,
      Provider<GroupRepository> groupRepositoryProvider,
      Provider<SendBusinessCardUseCase> sendBusinessCardUseCaseProvider) {
    return new ForwardViewModel_Factory(forwardRepositoryProvider, conversationRepositoryProvider, friendRepositoryProvider, groupRepositoryProvider, sendBusinessCardUseCaseProvider);
  }

  public static ForwardViewModel newInstance(ForwardRepository forwardRepository,
      ConversationRepository conversationRepository, FriendRepository friendRepository,
      GroupRepository groupRepository, SendBusinessCardUseCase sendBusinessCardUseCase) {
    return new ForwardViewModel(forwardRepository, conversationRepository, friendRepository, groupRepository, sendBusinessCardUseCase);
  }
}
