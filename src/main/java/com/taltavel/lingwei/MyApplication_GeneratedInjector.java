/*
 * Declares one operation, injectMyApplication, that accepts a MyApplication and returns nothing.
 */
package com.taltavel.lingwei;

public interface MyApplication_GeneratedInjector {
  void injectMyApplication(MyApplication myApplication);
}
