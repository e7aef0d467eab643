/*
 * Hashes a slug with SHA-256 and appends a time string, or returns the literal "icmToken" when the
 * slug is empty or there is no reading quota.
 */
package token

import app.datetime.DateUtils
import java.security.MessageDigest

object TokenGenerator {

    /**
     * Generates an ICM token.
     */
    fun buildIcmToken(
        slug: String,
        timeNow: String = DateUtils.formatNowAsHourMinute(),
        hasReadingQuota: Boolean = true
    ): String =
        if (slug.isNotEmpty() && hasReadingQuota)
            /**
             * Only the text before the first "?" is hashed, so query parameters never change the
             * token, while the time suffix stays readable.
             */
            sha256Hex(slug.substringBefore("?"))   + timeNow
        else "icmToken"

    fun sha256Hex(text: String): String =
        MessageDigest.getInstance("SHA-256")
            .digest(text.toByteArray(Charsets.UTF_8))
            .fold("") { digest, byte -> digest + "%02x".format(byte) }
}
