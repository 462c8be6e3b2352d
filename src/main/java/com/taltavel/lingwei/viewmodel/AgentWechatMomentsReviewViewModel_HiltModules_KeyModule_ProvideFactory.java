/*
 * Provides the KeyModule flag for AgentWechatMomentsReviewViewModel. create returns a single
 * instance that is built lazily through the nested holder class. get and provide both end in
 * KeyModule.provide, so the result is always true.
 */
package com.taltavel.lingwei.viewmodel;

import dagger.internal.Factory;

public final class AgentWechatMomentsReviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AgentWechatMomentsReviewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AgentWechatMomentsReviewViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AgentWechatMomentsReviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AgentWechatMomentsReviewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
