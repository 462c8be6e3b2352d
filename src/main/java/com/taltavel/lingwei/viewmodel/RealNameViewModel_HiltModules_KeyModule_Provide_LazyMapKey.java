/*
 * Holds RealNameViewModel's fully qualified name as the string form of KeyModule's lazy class key.
 */
package com.taltavel.lingwei.viewmodel;

public final class RealNameViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static RealNameViewModel keepFieldType;

  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.RealNameViewModel";
}
