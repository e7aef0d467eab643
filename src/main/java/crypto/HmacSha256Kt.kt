/*
 * Computes an HMAC-SHA256 of a UTF-8 string under a UTF-8 string key and returns it as lowercase
 * hex.
 */
package crypto

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

fun hmacSha256(data: String, key: String): String {
    try {
        val secretKeySpec = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "HmacSHA256")
        val hmac = Mac.getInstance("HmacSHA256")
        hmac.init(secretKeySpec)
        val hmacBytes = hmac.doFinal(data.toByteArray(Charsets.UTF_8))
        return toHex(hmacBytes)
    } catch (e: Exception) {
        // Any failure from key setup or the algorithm lookup is rethrown unchecked, with the
        // original exception kept as the cause.
        throw RuntimeException("Error calculating HMAC SHA256", e)
    }
}

fun toHex(bytes: ByteArray): String {
    // Two hex characters per byte, so a 32-byte SHA-256 result gives 64 characters.
    val hexChars = CharArray(bytes.size * 2)
    for (j in bytes.indices) {
        // Masking removes sign extension. For example, byte 0xAB becomes 171; 171 ushr 4 = 10
        // gives 'a', and 171 and 0x0F = 11 gives 'b'.
        val v = bytes[j].toInt() and 0xFF
        hexChars[j * 2] = "0123456789abcdef"[v ushr 4]
        hexChars[j * 2 + 1] = "0123456789abcdef"[v and 0x0F]
    }
    return String(hexChars)
}
