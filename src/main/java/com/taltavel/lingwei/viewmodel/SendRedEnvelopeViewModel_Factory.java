/*
 * Builds SendRedEnvelopeViewModel from a GroupRepository: create stores the provider, and get
 * resolves it on each call and passes the result to newInstance, which calls the constructor.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.GroupRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SendRedEnvelopeViewModel_Factory implements Factory<SendRedEnvelopeViewModel> {
  private final Provider<GroupRepository> groupRepositoryProvider;

  private SendRedEnvelopeViewModel_Factory(Provider<GroupRepository> groupRepositoryProvider) {
    this.groupRepositoryProvider = groupRepositoryProvider;
  }

  /**
   * A new view model is built on every call; whether the repository is shared depends on how it is
   * bound.
   */
  @Override
  public SendRedEnvelopeViewModel get() {
    return newInstance(groupRepositoryProvider.get());
  }

  public static SendRedEnvelopeViewModel_Factory create(
      Provider<GroupRepository> groupRepositoryProvider) {
    return new SendRedEnvelopeViewModel_Factory(groupRepositoryProvider);
  }

  public static SendRedEnvelopeViewModel newInstance(GroupRepository groupRepository) {
    return new SendRedEnvelopeViewModel(groupRepository);
  }
}
