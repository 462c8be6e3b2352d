/*
 * Creates MentionsViewModel instances from a single group member repository provider. get fetches
 * the repository on each call and passes it to newInstance, which calls the constructor directly.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.GroupMemberRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})

public final class MentionsViewModel_Factory implements Factory<MentionsViewModel> {
  private final Provider<GroupMemberRepository> groupMemberRepositoryProvider;

  private MentionsViewModel_Factory(
      Provider<GroupMemberRepository> groupMemberRepositoryProvider) {
    this.groupMemberRepositoryProvider = groupMemberRepositoryProvider;
  }

  // Builds a new view model on every call, resolving the repository only then.
  @Override
  public MentionsViewModel get() {
    return newInstance(groupMemberRepositoryProvider.get());
  }

  public static MentionsViewModel_Factory create(
      Provider<GroupMemberRepository> groupMemberRepositoryProvider) {
    return new MentionsViewModel_Factory(groupMemberRepositoryProvider);
  }

  public static MentionsViewModel newInstance(GroupMemberRepository groupMemberRepository) {
    return new MentionsViewModel(groupMemberRepository);
  }
}
