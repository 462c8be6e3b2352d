/*
 * Keeps PingCouponBorrowViewModel's fully qualified class name as the key string for the KeyModule
 * provide entry.
 */
package com.taltavel.lingwei.viewmodel;

public final class PingCouponBorrowViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.PingCouponBorrowViewModel";

  static PingCouponBorrowViewModel keepFieldType;
}
