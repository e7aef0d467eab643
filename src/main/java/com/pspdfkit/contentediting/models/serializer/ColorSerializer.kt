package com.pspdfkit.contentediting.models.serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * This serializer allows us to parse colors.
 *
 * Colors come as a string in the format "#RRGGBB".
 */

object ColorSerializer : KSerializer<Int> {
    const val BASE = 0x10
    const val PREFIX = '#'
    const val SUPPORTED_DIGITS = 6

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Color", PrimitiveKind.STRING)

    // Only the last six hex digits carry the color; alpha is always set to opaque.
    override fun deserialize(decoder: Decoder): Int =
        decoder
            .decodeString()
            .takeLast(SUPPORTED_DIGITS)
            .toInt(BASE) or 0xFF000000.toInt()

    /**
     * Writes lowercase "#rrggbb" and drops the alpha byte, so 0xFF00FF00 becomes "#00ff00". toUInt
     * keeps a negative Int from gaining a minus sign, and padStart restores leading zeros.
     */
    override fun serialize(encoder: Encoder, value: Int) {
        // Capacity is the prefix plus six digits.
        val result = StringBuilder(SUPPORTED_DIGITS + 1)
            .append(PREFIX)
            .append(value.toUInt().toString(BASE).takeLast(SUPPORTED_DIGITS).padStart(SUPPORTED_DIGITS, '0'))
            .toString()

        encoder.encodeString(result)
    }
}
