/*
 * Keeps SearchViewModel referenced and names it as the KeyModule map key.
 */
package com.taltavel.lingwei.viewmodel;

public final class SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SearchViewModel keepFieldType;

  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.SearchViewModel";
}
