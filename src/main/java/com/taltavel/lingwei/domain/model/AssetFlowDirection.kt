/*
 * Marks an asset movement as incoming or outgoing.
 */
package com.taltavel.lingwei.domain.model

enum class AssetFlowDirection {
    INCOME,
    EXPENSE,
}
