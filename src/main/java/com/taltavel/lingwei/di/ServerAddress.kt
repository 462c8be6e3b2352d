package com.taltavel.lingwei.di

/**
 * The one setting that says where the backend is. Without it every address stays as the code
 * names it. A run sets the system property "lingwei.server" to a base such as
 * http://127.0.0.1:8080; each address then keeps its path but goes to that host, over ws:// for
 * a WebSocket address (wss:// for an https base).
 */
object ServerAddress {
    private const val PROPERTY = "lingwei.server"

    fun of(address: String): String {
        val base = System.getProperty(PROPERTY)?.trimEnd('/') ?: return address
        val path = address.substringAfter("://").substringAfter('/', "")
        val root = if (address.startsWith("ws")) base.replaceFirst("http", "ws") else base
        return "$root/$path"
    }
}
