/*
 * Turns four bytes starting at an index into an Int through a ByteReader, and the companion always
 * hands out one shared little-endian reader. Bytes 01 02 03 04 read as 0x04030201.
 */
package com.pritanor.android.hash

internal abstract class ByteReader {
    abstract fun readInt(bytes: ByteArray, index: Int): Int

    class LittleEndianByteReader : ByteReader() {
        override fun readInt(bytes: ByteArray, index: Int): Int {
            // The lower three bytes are masked with 0xFF so sign extension cannot set high bits.
            // The top byte needs no mask, because shifting it left by 24 drops its extended bits.
            return (bytes[index].toInt() and 0xFF or (
                    (bytes[index + 1].toInt() and 0xFF shl 8)
                            ) or (
                    (bytes[index + 2].toInt() and 0xFF shl 16)
                            ) or (
                    bytes[index + 3].toInt() shl 24
                            ))
        }
    }


    companion object ByteReaderCompanion {

        private val littleEndianReader: ByteReader = LittleEndianByteReader()
        private val defaultReader: ByteReader = littleEndianReader

        fun getDefaultReader(): ByteReader {
            return defaultReader
        }
    }
}
