/*
 * Defines an exception that carries a numeric API error code alongside its message.
 */
package com.taltavel.lingwei.utils

class ApiException(val code:Int, override val message:String):Exception(message)
