package com.taltavel.lingwei.utils

import com.taltavel.lingwei.domain.model.SystemMessageTemplate
import kotlinx.serialization.json.Json

/**
 * Reads the JSON content of a system message into its SystemMessageTemplate, told apart by the
 * "type" discriminator.
 */
object SystemMessageUtil {
    private val json = Json {
        ignoreUnknownKeys = true
        classDiscriminator = "type"
    }

    /** Null when the content is not a known template. */
    fun parseSystemMessage(content: String): SystemMessageTemplate? = try {
        json.decodeFromString(SystemMessageTemplate.serializer(), content)
    } catch (e: Exception) {
        Logger.e("SystemMessageUtil", "系统消息解析失败: $content", e)
        null
    }
}
