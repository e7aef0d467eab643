/*
 * Extension helpers that pick, obtain and tidy buffer segments around a BufferSink or BufferPool.
 * compactSegment and takeSegment treat a segment that is the sink itself, by identity, as a
 * special case.
 */
package text.codec

import buffers.BufferPool
import buffers.BufferSink

@JvmField
internal val EMPTY_BYTES = ByteArray(0)

// Releases a fully read segment, otherwise keeps it as head or fixes a too small end gap
internal fun BufferSink.compactSegment(current: BufferSegment) {
    when {
        current === this -> return
        current.writePosition() > current.readPosition() -> {
            // Less than 8 bytes between the limit and the capacity goes to fixEndGap.
            if (current.capacity() - current.limit() < 8) {
                fixEndGap(current)
            } else {
                setHeadPosition(current.readPosition())
            }
        }
        else -> releaseHead(current)
    }
}

internal fun BufferSink.writableSegment(minSize: Int) = prepareHead(minSize)

internal fun BufferSink.takeSegment(current: BufferSegment): BufferSegment? {
    return when {
        // The sink counts as a segment only while it can still be read.
        current === this -> if (canRead()) this as BufferSegment else null
        else -> nextHead(current)
    }
}

internal fun BufferPool.obtainSegment(capacity: Int, current: BufferSegment?): BufferSegment {
    if (current != null) commitHead()
    return prepareWriteHead(capacity)
}
