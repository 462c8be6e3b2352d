/*
 * Holds the KeyModule key string; it has to equal the BindsModule string for the same view model
 * class.
 */
package com.taltavel.lingwei.viewmodel;

public final class AgentWechatMomentsReviewViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.AgentWechatMomentsReviewViewModel";

  @SuppressWarnings("unused")
  static AgentWechatMomentsReviewViewModel keepFieldType;
}
