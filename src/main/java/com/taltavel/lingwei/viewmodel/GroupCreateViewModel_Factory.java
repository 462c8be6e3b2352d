/*
 * Builds GroupCreateViewModel for Dagger. create keeps a friend repository provider and a group
 * repository provider. get reads one value from each and hands both to newInstance, which calls
 * the constructor in that order.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.FriendRepository;
import com.taltavel.lingwei.domain.repository.GroupRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GroupCreateViewModel_Factory implements Factory<GroupCreateViewModel> {
  /**
   * Supplies the FriendRepository despite the field's name; its value becomes the first
   * constructor argument.
   */
  private final Provider<FriendRepository> friendResponseProvider;

  private final Provider<GroupRepository> groupRepositoryProvider;

  private GroupCreateViewModel_Factory(Provider<FriendRepository> friendResponseProvider,
      Provider<GroupRepository> groupRepositoryProvider) {
    this.friendResponseProvider = friendResponseProvider;
    this.groupRepositoryProvider = groupRepositoryProvider;
  }

  @Override
  public GroupCreateViewModel get() {
    return newInstance(friendResponseProvider.get(), groupRepositoryProvider.get());
  }

  public static GroupCreateViewModel_Factory create(
      Provider<FriendRepository> friendResponseProvider,
      Provider<GroupRepository> groupRepositoryProvider) {
    return new GroupCreateViewModel_Factory(friendResponseProvider, groupRepositoryProvider);
  }

  /**
   * Lets callers that already hold both repositories build the view model without going through
   * providers.
   */
  public static GroupCreateViewModel newInstance(FriendRepository friendResponse,
      GroupRepository groupRepository) {
    return new GroupCreateViewModel(friendResponse, groupRepository);
  }
}
