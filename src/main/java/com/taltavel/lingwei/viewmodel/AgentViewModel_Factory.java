/*
 * Builds AgentViewModel, which needs no dependencies. create hands back one shared factory
 * instance, while each get call constructs a fresh view model through newInstance.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class AgentViewModel_Factory implements Factory<AgentViewModel> {
  @Override
  public AgentViewModel get() {
    return newInstance();
  }

  public static AgentViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AgentViewModel newInstance() {
    return new AgentViewModel();
  }

  private static final class InstanceHolder {
    static final AgentViewModel_Factory INSTANCE = new AgentViewModel_Factory();
  }
}
