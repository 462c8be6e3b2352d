/*
 * Keeps PingCouponBorrowViewModel's fully qualified class name as the key string for the
 * BindsModule binds entry.
 */
package com.taltavel.lingwei.viewmodel;

public final class PingCouponBorrowViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.taltavel.lingwei.viewmodel.PingCouponBorrowViewModel";

  static PingCouponBorrowViewModel keepFieldType;
}
