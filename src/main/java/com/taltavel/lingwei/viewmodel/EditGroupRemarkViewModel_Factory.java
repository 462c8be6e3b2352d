/*
 * Builds EditGroupRemarkViewModel for Dagger from a group repository provider; create() keeps the
 * provider, and each get() resolves it and hands it to newInstance().
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.GroupRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EditGroupRemarkViewModel_Factory implements Factory<EditGroupRemarkViewModel> {
  private final Provider<GroupRepository> groupRepositoryProvider;

  private EditGroupRemarkViewModel_Factory(Provider<GroupRepository> groupRepositoryProvider) {
    this.groupRepositoryProvider = groupRepositoryProvider;
  }

  @Override
  public EditGroupRemarkViewModel get() {
    // The provider is asked again on each call, and a new view model results each time.
    return newInstance(groupRepositoryProvider.get());
  }

  public static EditGroupRemarkViewModel_Factory create(
      Provider<GroupRepository> groupRepositoryProvider) {
    return new EditGroupRemarkViewModel_Factory(groupRepositoryProvider);
  }

  /**
   * Calls the constructor directly and does no checks, so a null repository reaches the view model
   * as is.
   */
  public static EditGroupRemarkViewModel newInstance(GroupRepository groupRepository) {
    return new EditGroupRemarkViewModel(groupRepository);
  }
}
