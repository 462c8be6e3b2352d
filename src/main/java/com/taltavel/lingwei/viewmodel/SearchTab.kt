/*
 * Two search tabs, each tied to a fixed position index starting at zero.
 */
package com.taltavel.lingwei.viewmodel

enum class SearchTab(val index: Int) {
    FRIEND(0),
    GROUP(1)
}
