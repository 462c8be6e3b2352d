/*
 * Serializes LocalDateTime to and from its ISO-8601 text for kotlinx.serialization as a single
 * string primitive.
 */
package com.taltavel.lingwei.utils

import java.time.LocalDateTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LocalDateTimeIso8601Serializer : KSerializer<LocalDateTime> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("LocalDateTime", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: LocalDateTime) {
        // toString drops the seconds when seconds and nanoseconds are zero, and parse accepts both
        // forms.
        val str = value.toString()
        encoder.encodeString(str)
    }

    override fun deserialize(decoder: Decoder): LocalDateTime {
        val str = decoder.decodeString()
        // Text lacking a time part, or carrying an offset, makes parse throw
        // DateTimeParseException.
        return LocalDateTime.parse(str)
    }
}
