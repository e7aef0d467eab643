package buffer

import java.io.Closeable
import java.io.Flushable
import java.io.IOException

/**
 * Destination that receives bytes taken from a [ByteBuf].
 */
interface ByteSink : Closeable, Flushable {

    /**
     * Receives byteCount bytes taken from source and may throw IOException.
     */
    @Throws(IOException::class)
    fun write(source: ByteBuf, byteCount: Long)

    @Throws(IOException::class)
    override fun flush()

    fun timeout(): Timeout

    @Throws(IOException::class)
    override fun close()
}
