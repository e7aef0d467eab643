/*
 * Computes a 32-bit Murmur3 hash as a java.util.zip.Checksum over bytes fed in one call or across
 * many calls. Input builds up in a little-endian tail until four bytes are ready, and mixBlock
 * then folds each full word into h1. getValue finishes the hash on a copy, so it can be read
 * repeatedly without changing state. reset goes back to the zero seed.
 */
package com.pritanor.android.hash

import com.pritanor.android.logger.SMTLogger
import java.util.zip.Checksum

internal class Murmur3Checksum : Checksum {

    private var h1: Int = 0
    private var tail: Int = 0
    /**
     * Counts every byte taken in, including bytes still waiting in tail, and is mixed into the
     * final hash.
     */
    private var length: Int = 0
    private var tailSize: Int = 0
    private val seed: Int = 0

fun updateBytes(bs: ByteArray) {
    update(bs, 0, bs.size)
}

override fun getValue(): Long {
    // Finalize the hash calculation.
    var h1 = this.h1
    try {
        // Process tail bits if tailSize is greater than 0.
        if (tailSize > 0) {
            // Finishes one to three leftover bytes with the block mix but without the
            // rotate-and-add that full blocks get.
            var k1 = tail * ROUND_CONSTANT_1
            val rotated = k1 shl 15 or (k1 ushr 17)
            k1 = rotated * ROUND_CONSTANT_2
            h1 = h1 xor k1
        }

        h1 = h1 xor length

        // Fmix operation for Murmur3 final mixing.
        h1 = h1 xor (h1 ushr 16)
        h1 *= 0x85ebca6b.toInt()
        h1 = h1 xor (h1 ushr 13)
        h1 *= (0xc2b2ae35).toInt()
        h1 = h1 xor (h1 ushr 16)
    } catch (throwable: Throwable) {
        SMTLogger.printStackTrace(throwable)
    }

    // Return the final hash value as a long.
    return h1.toLong() and 0xffffffffL
}


/**
 * Clearing tail is not needed, because tailSize 0 makes the next byte overwrite it.
 */
override fun reset() {
    h1 = seed
    length = 0
    tailSize = 0
}

override fun update(b: Int) {
    when (tailSize) {
        0 -> {
            tail = b and 0xff
            tailSize = 1;
        }
        1 -> {
            tail = b and 0xff shl 8 or tail
            tailSize = 2;
        }
        2 -> {
            tail = b and 0xff shl 16 or tail
            tailSize = 3;
        }
        3 -> {
            tail = b and 0xff shl 24 or tail
            mixBlock(tail)
            tailSize = 0;
        }
    }
    length++
}

private fun mixBlock(block: Int) {
    var k1 = block * ROUND_CONSTANT_1
    k1 = k1 shl 15 or (k1 ushr 17)
    k1 *= ROUND_CONSTANT_2
    h1 = h1 xor k1
    h1 = h1 shl 13 or (h1 ushr 19)
    h1 *= 5
    h1 += -0x19ab949c
}


/**
 * Hashing seven bytes from a fresh state mixes one block, adds 4 to length, then sends three bytes
 * to tail, leaving length at 7.
 */
override fun update(bs: ByteArray, off: Int, len: Int) {
    var offset = off
    var lengthRemaining = len
    // Fills a partial tail first, so that whole words stay aligned with the overall byte stream.
    while (tailSize != 0 && lengthRemaining > 0) {
        update(bs[offset].toInt())
        offset++
        lengthRemaining--
    }
    val readBlockSize = lengthRemaining and 0x3
    val roundedEnd = offset + (lengthRemaining - readBlockSize)
    var i = offset
    while (i < roundedEnd) {
        mixBlock(READER.readInt(bs, i))
        i += 4
    }
    // Whole words skip update(Int), so their bytes are counted here.
    length += roundedEnd - offset
    for (j in 0 until readBlockSize) {
        update(bs[roundedEnd + j].toInt())
    }
}

companion object {
    private val READER: ByteReader = ByteReader.getDefaultReader()
    private const val ROUND_CONSTANT_1 = -0x3361d2af
    private const val ROUND_CONSTANT_2 = 0x1b873593
}
}
