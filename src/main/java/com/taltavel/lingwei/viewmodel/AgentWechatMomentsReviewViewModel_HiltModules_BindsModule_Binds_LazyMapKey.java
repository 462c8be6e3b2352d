/*
 * Holds the BindsModule key string, the fully qualified name of AgentWechatMomentsReviewViewModel;
 * the field is there only for its type.
 */
package com.taltavel.lingwei.viewmodel;

public final class AgentWechatMomentsReviewViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.AgentWechatMomentsReviewViewModel";

  @SuppressWarnings("unused")
  static AgentWechatMomentsReviewViewModel keepFieldType;
}
