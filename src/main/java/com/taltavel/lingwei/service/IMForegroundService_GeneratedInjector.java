/*
 * Declares the one call a component exposes to inject an IMForegroundService's fields.
 */
package com.taltavel.lingwei.service;

public interface IMForegroundService_GeneratedInjector {
  void injectIMForegroundService(IMForegroundService imForegroundService);
}
