/*
 * String key for the KeyModule entry of GroupMemberInvitationViewModel; keepFieldType holds a
 * typed reference so code shrinking keeps the class.
 */
package com.taltavel.lingwei.viewmodel;

public final class GroupMemberInvitationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.GroupMemberInvitationViewModel";

  static GroupMemberInvitationViewModel keepFieldType;
}
