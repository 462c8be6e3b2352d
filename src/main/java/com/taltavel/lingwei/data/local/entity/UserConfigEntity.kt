/*
 * Holds per-user settings, and every field has a default, so UserConfigEntity() is a valid
 * starting config.
 */
package com.taltavel.lingwei.data.local.entity

data class UserConfigEntity(
    val id: Int = 0,
    val inviterId: String? = null,
    val isFirstLaunchHandled: Boolean = false
)
