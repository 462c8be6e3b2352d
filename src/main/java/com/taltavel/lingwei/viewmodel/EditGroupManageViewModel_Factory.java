/*
 * Builds EditGroupManageViewModel for Dagger from a member repository provider. create() stores
 * the provider without calling it; each get() resolves it and passes the result to newInstance(),
 * which calls the constructor.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.GroupMemberRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EditGroupManageViewModel_Factory implements Factory<EditGroupManageViewModel> {
  /**
   * Not called until get(), so building the factory does not build a repository.
   */
  private final Provider<GroupMemberRepository> groupMemberRepositoryProvider;

  private EditGroupManageViewModel_Factory(
      Provider<GroupMemberRepository> groupMemberRepositoryProvider) {
    this.groupMemberRepositoryProvider = groupMemberRepositoryProvider;
  }

  @Override
  public EditGroupManageViewModel get() {
    // Each call produces a new view model; sharing of the repository depends on the provider's own
    // scope.
    return newInstance(groupMemberRepositoryProvider.get());
  }

  public static EditGroupManageViewModel_Factory create(
      Provider<GroupMemberRepository> groupMemberRepositoryProvider) {
    return new EditGroupManageViewModel_Factory(groupMemberRepositoryProvider);
  }

  public static EditGroupManageViewModel newInstance(
      GroupMemberRepository groupMemberRepository) {
    return new EditGroupManageViewModel(groupMemberRepository);
  }
}
