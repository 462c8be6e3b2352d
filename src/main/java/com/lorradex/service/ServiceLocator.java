/*
 * Process-wide holder built once when the class loads; getInstance returns that one object, so
 * every caller shares the same PlaceholderRegistry.
 */
package com.lorradex.service;

import com.lorradex.template.PlaceholderRegistry;

/**
 * Holds the single instances of the services.
 */
public final class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    private final PlaceholderRegistry placeholderRegistry = new PlaceholderRegistry();

    private ServiceLocator() {
    }

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public PlaceholderRegistry getPlaceholderRegistry() {
        return placeholderRegistry;
    }
}
