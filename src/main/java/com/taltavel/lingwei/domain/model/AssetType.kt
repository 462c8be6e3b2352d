/*
 * Kinds of asset, each mapped to a label and colour.
 */
package com.taltavel.lingwei.domain.model

enum class AssetType {
    BALANCE,
    FRIENDSHIP,
    DIVIDEND_VALUE
}
