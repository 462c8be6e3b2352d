/*
 * Keeps ContactsViewModel's fully qualified class name as the string form of the KeyModule map
 * key.
 */
package com.taltavel.lingwei.viewmodel;

public final class ContactsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName =
      "com.taltavel.lingwei.viewmodel.ContactsViewModel";

  static ContactsViewModel keepFieldType;
}
