/*
 * Reads a raw resource as text and returns null if opening or reading fails. use closes the
 * reader.
 */
package util

import android.content.Context
import java.io.InputStream

object RawResourceReader {

    fun readRawResource(context: Context, rawResourceId: Int): String? {
        return try {
            val inputStream: InputStream = context.resources.openRawResource(rawResourceId)
            inputStream.bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
