package text.codec

import numbers.ShortCodec

// Packs a character count and a byte count into one Int: characters in the high half, bytes in the low half.
internal object CharCountPacker {

    fun pack(characters: Short, bytes: Short): Int {
        // Masking each Short to 16 bits stops sign extension into the other half; (3, 5) packs to
        // 0x00030005.
        val packed = (characters.toInt() and 0xFFFF shl 16) or (bytes.toInt() and 0xFFFF)
        return packed.toPrimitiveInt()
    }

    fun Int.characters() = highHalfToShort()

    fun Int.bytes() = lowHalfToShort()

    /**
     * ushr keeps the high half free of sign bits.
     */
    fun Int.highHalfToShort() = ShortCodec.wrap((this ushr 16).toShort())

    fun Int.lowHalfToShort() = ShortCodec.wrap((this and 0xFFFF).toShort())

    fun Int.toPrimitiveInt() = this
}
