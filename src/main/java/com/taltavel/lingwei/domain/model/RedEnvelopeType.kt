/*
 * Three red envelope kinds, each holding its Chinese display label in value.
 */
package com.taltavel.lingwei.domain.model

enum class RedEnvelopeType(val value: String) {
    //专属、普通、拼手气
    EXCLUSIVE(
        "专属红包",
    ),
    ORDINARY(
        "普通红包",
    ),
    PIECE_TOGETHER(
        "拼手气",
    ),
}
