/*
 * Declares a final class with no fields, methods or explicit constructor.
 */
package com.taltavel.lingwei;

public final class MyApplication_ComponentTreeDeps {
}
