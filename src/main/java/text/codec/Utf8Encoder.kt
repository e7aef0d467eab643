/*
 * Encodes a range of a CharSequence as UTF-8 into a ByteBuffer with absolute puts, so the buffer's
 * own position never moves. The result is CharCountPacker's Int, with characters consumed in the
 * high half and bytes written in the low half. encodeUtf8Fast copies ASCII and hands off at the
 * first wider character to encodeUtf8Multibyte. That method writes while at least four bytes
 * remain, and if it stops with exactly three left, encodeUtf8Loop finishes with per-character size
 * checks. Each stage passes on the original character and byte starts, so the counts cover the
 * whole call.
 */
package text.codec

import numbers.ShortCodec
import ranges.atMost
import java.nio.ByteBuffer

internal object Utf8Encoder {

    /**
     * sIndex..eIndex are character indices and start..end byte positions in buffer. Example:
     * "héllo" from 0 into a large buffer at 0 writes 'h', then hands off at 'é', which becomes C3
     * A9, giving pack(5, 6) = 0x00050006.
     */
    fun encodeUtf8Fast(buffer: ByteBuffer, content: CharSequence, sIndex: Int, eIndex: Int, start: Int, end: Int): Int {
        var index = sIndex
        var pos = start
        // These caps keep both counts within the 16 bits that each half of the packed result
        // holds.
        val sEnd = minOf(eIndex, sIndex + 0xFFFF)
        val bEnd = atMost(end, 0xFFFF)

        // Copies plain ASCII until the first character that needs more than one byte
        while (pos < bEnd && index < sEnd) {
            val c = content[index].code and 0xFFFF
            // A set bit at 0x80 or above means a multibyte character. This character and the rest
            // move to encodeUtf8Multibyte, with sIndex and start kept as the bases for the counts.
            if (c and 0xff80 != 0)
                return encodeUtf8Multibyte(buffer, content, index, sEnd, sIndex, pos, bEnd, start)
            else buffer.put(pos, c.toByte())
            index++
            pos++
        }
        return CharCountPacker.pack(
            ShortCodec.wrap((index - sIndex).toShort()),
            ShortCodec.wrap((pos - start).toShort())
        )
    }

    fun encodeUtf8Multibyte(
        buffer: ByteBuffer,
        content: CharSequence,
        sIndex: Int,
        sEnd: Int,
        sStart: Int,
        start: Int,
        end: Int,
        startRet: Int,
    ): Int {
        var index = sIndex
        var pos = start

        // Keeps room for a full 4-byte sequence; the tail is handled by encodeUtf8Loop
        val bOverrun = end - 3
        while (bOverrun - pos > 0 && index < sEnd) {
            val oldIndex = index++
            var C = content[oldIndex].code

            // A high surrogate followed by a low one becomes one code point and consumes both
            // chars. An unpaired high surrogate becomes '?', a single byte.
            if (Char(C).isHighSurrogate()) {
                if (index != sEnd && content[index].isLowSurrogate())
                    C = decodeSurrogatePair(C.toChar(), content[index++])
                else
                    C = '?'.code
            }

            if (C in 0..0x7F)
                buffer.put(pos++, C.toByte())
            else if (C in 0x80..0x7ff) {
                buffer.put(pos++, ((C shr 6 and 0x1F) or 0xC0).toByte())
                buffer.put(pos++, ((C and 0x3F) or 0x80).toByte())
            } else if (C in 0x800..0xFFFF) {
                buffer.put(pos++, ((C shr 12 and 0x0F) or 0xE0).toByte())
                buffer.put(pos++, ((C shr 6 and 0x3F) or 0x80).toByte())
                buffer.put(pos++, ((C and 0x3F) or 0x80).toByte())
            } else if (C in 0x10000..0x10FFFF) {
                buffer.put(pos++, ((C shr 18 and 0x07) or 0xF0).toByte())
                buffer.put(pos++, ((C shr 12 and 0x3F) or 0x80).toByte())
                buffer.put(pos++, ((C shr 6 and 0x3F) or 0x80).toByte())
                buffer.put(pos++, ((C and 0x3F) or 0x80).toByte())
            } else
                throwMalformedCodePoint(C)
        }

        // Landing exactly on bOverrun leaves three bytes, too few for the unchecked writes, so
        // encodeUtf8Loop continues with size checks. Any other exit returns counts measured from
        // sStart and startRet.
        return if (pos == bOverrun) {
            encodeUtf8Loop(buffer, content, index, sEnd, sStart, pos, end, startRet)
        } else {
            CharCountPacker.pack(
                ShortCodec.wrap((index - sStart).toShort()),
                ShortCodec.wrap((pos - startRet).toShort())
            )
        }
    }

    fun encodeUtf8Loop(
        buffer: ByteBuffer,
        content: CharSequence,
        sIndex: Int,
        sEnd: Int,
        sStart: Int,
        start: Int,
        end: Int,
        startRet: Int,
    ): Int {
        var index = sIndex
        var pos = start

        while (end - pos > 0 && index < sEnd) {
            var C = content[index++].code
            val oldIndex = index - 1

            if (C.toChar().isHighSurrogate()) {
                if (index != sEnd && content[index].isLowSurrogate()) {
                    C = decodeSurrogatePair(C.toChar(), content[index])
                    index++
                } else
                    C = '?'.code
            }

            val utfSize = when (C) {
                in 0..0x7F -> 1
                in 0x80..0x7ff -> 2
                in 0x800..0xFFFF -> 3
                in 0x10000..0x10FFFF -> 4
                else -> throwMalformedCodePoint(C)
            }
            // Stops before a character whose bytes no longer fit
            if (utfSize > end - pos) {
                // Rewinding to oldIndex also undoes the second char of a surrogate pair, so the
                // count excludes the character not written. For example, with 2 bytes left, '€' (3
                // bytes) stops here.
                index = oldIndex
                break
            }

            if (C in 0..0x7F)
                buffer.put(pos++, C.toByte())
            else if (C in 0x80..0x7ff) {
                buffer.put(pos++, ((C shr 6 and 0x1F) or 0xC0).toByte())
                buffer.put(pos++, ((C and 0x3F) or 0x80).toByte())
            } else if (C in 0x800..0xFFFF) {
                buffer.put(pos++, ((C shr 12 and 0x0F) or 0xE0).toByte())
                buffer.put(pos++, ((C shr 6 and 0x3F) or 0x80).toByte())
                buffer.put(pos++, ((C and 0x3F) or 0x80).toByte())
            } else if (C in 0x10000..0x10FFFF) {
                buffer.put(pos++, ((C shr 18 and 0x07) or 0xF0).toByte())
                buffer.put(pos++, ((C shr 12 and 0x3F) or 0x80).toByte())
                buffer.put(pos++, ((C shr 6 and 0x3F) or 0x80).toByte())
                buffer.put(pos++, ((C and 0x3F) or 0x80).toByte())
            } else
                throwMalformedCodePoint(C)
        }

        return CharCountPacker.pack(
            ShortCodec.wrap((index - sStart).toShort()),
            ShortCodec.wrap((pos - startRet).toShort())
        )
    }

    /**
     * Returning Nothing lets this call stand as a when branch value.
     */
    fun throwMalformedCodePoint(codePoint: Int): Nothing {
        throw IllegalArgumentException("Malformed code-point $codePoint found")
    }

    /**
     * Example: high 0xD83D and low 0xDE00 give (0x7D shl 10) or 0x200 = 0x1F600. Callers check
     * that both chars are surrogates first.
     */
    fun decodeSurrogatePair(highSurrogate: Char, lowSurrogate: Char): Int {
        return ((highSurrogate.code - 55232) shl 10) or (lowSurrogate.code - 56320)
    }
}
