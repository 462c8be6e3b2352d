/*
 * Creates MassiveCrowdViewModel instances from two providers: a group repository and a member
 * group product repository. get resolves both, group repository first, and passes them to
 * newInstance, which calls the constructor directly.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.GroupRepository;
import com.taltavel.lingwei.domain.repository.MemberGroupProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})

public final class MassiveCrowdViewModel_Factory implements Factory<MassiveCrowdViewModel> {
  private final Provider<GroupRepository> groupRepositoryProvider;

  private final Provider<MemberGroupProductRepository> memberGroupProductRepositoryProvider;

  private MassiveCrowdViewModel_Factory(Provider<GroupRepository> groupRepositoryProvider,
      Provider<MemberGroupProductRepository> memberGroupProductRepositoryProvider) {
    this.groupRepositoryProvider = groupRepositoryProvider;
    this.memberGroupProductRepositoryProvider = memberGroupProductRepositoryProvider;
  }

  // Returns a new view model on every call. Both repositories are fetched at call time, and an
  // exception from either provider stops construction.
  @Override
  public MassiveCrowdViewModel get() {
    return newInstance(groupRepositoryProvider.get(), memberGroupProductRepositoryProvider.get());
  }

  // Returns a new factory per call; the providers are kept in the constructor's parameter order.
  public static MassiveCrowdViewModel_Factory create(
      Provider<GroupRepository> groupRepositoryProvider,
      Provider<MemberGroupProductRepository> memberGroupProductRepositoryProvider) {
    return new MassiveCrowdViewModel_Factory(groupRepositoryProvider, memberGroupProductRepositoryProvider);
  }

  public static MassiveCrowdViewModel newInstance(GroupRepository groupRepository,
      MemberGroupProductRepository memberGroupProductRepository) {
    return new MassiveCrowdViewModel(groupRepository, memberGroupProductRepository);
  }
}
