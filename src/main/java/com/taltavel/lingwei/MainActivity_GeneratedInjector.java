/*
 * Declares one operation, injectMainActivity, that accepts a MainActivity and returns nothing.
 */
package com.taltavel.lingwei;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
