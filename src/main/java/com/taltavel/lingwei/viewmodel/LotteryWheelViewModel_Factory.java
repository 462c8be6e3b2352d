/*
 * Creates LotteryWheelViewModel instances from a single repository provider. get asks the provider
 * for a value on each call and passes it to newInstance, which calls the constructor directly.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.GroupBuyingRoomRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})

public final class LotteryWheelViewModel_Factory implements Factory<LotteryWheelViewModel> {
  private final Provider<GroupBuyingRoomRepository> groupBuyingRoomRepositoryProvider;

  private LotteryWheelViewModel_Factory(
      Provider<GroupBuyingRoomRepository> groupBuyingRoomRepositoryProvider) {
    this.groupBuyingRoomRepositoryProvider = groupBuyingRoomRepositoryProvider;
  }

  @Override
  public LotteryWheelViewModel get() {
    // Builds a new view model on every call and fetches the repository only at that moment.
    return newInstance(groupBuyingRoomRepositoryProvider.get());
  }

  // Returns a new factory on each call, wrapping the given provider without invoking it.
  public static LotteryWheelViewModel_Factory create(
      Provider<GroupBuyingRoomRepository> groupBuyingRoomRepositoryProvider) {
    return new LotteryWheelViewModel_Factory(groupBuyingRoomRepositoryProvider);
  }

  public static LotteryWheelViewModel newInstance(GroupBuyingRoomRepository groupBuyingRoomRepository) {
    return new LotteryWheelViewModel(groupBuyingRoomRepository);
  }
}
