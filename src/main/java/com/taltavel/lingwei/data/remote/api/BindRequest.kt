/*
 * JSON body for ApiService.bindInviter.
 */
package com.taltavel.lingwei.data.remote.api

import kotlinx.serialization.Serializable

/**
 * kotlinx serialization encodes deviceId as its only field.
 */
@Serializable
data class BindRequest(val deviceId: String)
