/*
 * Builds ContactsViewModel instances for the Dagger container from providers of a friend
 * repository, a group use case and a group repository. The create method wraps the providers, get
 * resolves all three on each call, and newInstance passes them to the constructor in that same
 * order.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.FriendRepository;
import com.taltavel.lingwei.domain.repository.GroupRepository;
import com.taltavel.lingwei.domain.usecase.GetGroupUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ContactsViewModel_Factory implements Factory<ContactsViewModel> {
  /**
   * Named friendResponseProvider but typed as a FriendRepository provider; it supplies the first
   * constructor argument.
   */
  private final Provider<FriendRepository> friendResponseProvider;

  private final Provider<GetGroupUseCase> getGroupUseCaseProvider;

  private final Provider<GroupRepository> groupRepositoryProvider;

  private ContactsViewModel_Factory(Provider<FriendRepository> friendResponseProvider,
      Provider<GetGroupUseCase> getGroupUseCaseProvider,
      Provider<GroupRepository> groupRepositoryProvider) {
    this.friendResponseProvider = friendResponseProvider;
    this.getGroupUseCaseProvider = getGroupUseCaseProvider;
    this.groupRepositoryProvider = groupRepositoryProvider;
  }

  @Override
  public ContactsViewModel get() {
    // Each call resolves the providers again and returns a new ContactsViewModel.
    return newInstance(friendResponseProvider.get(), getGroupUseCaseProvider.get(), groupRepositoryProvider.get());
  }

  public static ContactsViewModel_Factory create(
      Provider<FriendRepository> friendResponseProvider,
      Provider<GetGroupUseCase> getGroupUseCaseProvider,
      Provider<GroupRepository> groupRepositoryProvider) {
    return new ContactsViewModel_Factory(friendResponseProvider, getGroupUseCaseProvider, groupRepositoryProvider);
  }

  /**
   * Direct construction path without providers; the arguments are passed through unchecked.
   */
  public static ContactsViewModel newInstance(FriendRepository friendResponse,
      GetGroupUseCase getGroupUseCase, GroupRepository groupRepository) {
    return new ContactsViewModel(friendResponse, getGroupUseCase, groupRepository);
  }
}
