/*
 * Builds GroupSettingsViewModel instances for Dagger from four providers: a group repository, a
 * group member repository and two use cases. create stores the providers. Each get call pulls one
 * value from each provider and hands all four to newInstance, which passes them straight to the
 * ViewModel constructor.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.GroupMemberRepository;
import com.taltavel.lingwei.domain.repository.GroupRepository;
import com.taltavel.lingwei.domain.usecase.ChangeDisturbUseCase;
import com.taltavel.lingwei.domain.usecase.ChangeTopUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GroupSettingsViewModel_Factory implements Factory<GroupSettingsViewModel> {
  /**
   * The factory holds providers rather than values, so every get call asks each provider again.
   */
  private final Provider<GroupRepository> groupRepositoryProvider;

  private final Provider<GroupMemberRepository> groupMemberRepositoryProvider;

  private final Provider<ChangeTopUseCase> changeTopUseCaseProvider;

  private final Provider<ChangeDisturbUseCase> changeDisturbUseCaseProvider;

  private GroupSettingsViewModel_Factory(Provider<GroupRepository> groupRepositoryProvider,
      Provider<GroupMemberRepository> groupMemberRepositoryProvider,
      Provider<ChangeTopUseCase> changeTopUseCaseProvider,
      Provider<ChangeDisturbUseCase> changeDisturbUseCaseProvider) {
    this.groupRepositoryProvider = groupRepositoryProvider;
    this.groupMemberRepositoryProvider = groupMemberRepositoryProvider;
    this.changeTopUseCaseProvider = changeTopUseCaseProvider;
    this.changeDisturbUseCaseProvider = changeDisturbUseCaseProvider;
  }

  @Override
  public GroupSettingsViewModel get() {
    // Each provider is queried once per call, in the order of newInstance's parameters.
    return newInstance(groupRepositoryProvider.get(), groupMemberRepositoryProvider.get(), changeTopUseCaseProvider.get(), changeDisturbUseCaseProvider.get());
  }

  /**
   * Returns a new factory on every call; unlike the no-argument factories here, there is no shared
   * instance.
   */
  public static GroupSettingsViewModel_Factory create(
      Provider<GroupRepository> groupRepositoryProvider,
      Provider<GroupMemberRepository> groupMemberRepositoryProvider,
      Provider<ChangeTopUseCase> changeTopUseCaseProvider,
      Provider<ChangeDisturbUseCase> changeDisturbUseCaseProvider) {
    return new GroupSettingsViewModel_Factory(groupRepositoryProvider, groupMemberRepositoryProvider, changeTopUseCaseProvider, changeDisturbUseCaseProvider);
  }

  /**
   * Static, so a caller that already holds the four dependencies can build the ViewModel without
   * any providers.
   */
  public static GroupSettingsViewModel newInstance(GroupRepository groupRepository,
      GroupMemberRepository groupMemberRepository, ChangeTopUseCase changeTopUseCase,
      ChangeDisturbUseCase changeDisturbUseCase) {
    return new GroupSettingsViewModel(groupRepository, groupMemberRepository, changeTopUseCase, changeDisturbUseCase);
  }
}
