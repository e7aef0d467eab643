/*
 * Collects stateless string helpers, mostly extension functions: URL checks and rewriting, query
 * and path extraction, JWT expiry checks, hashing, HTML-to-text conversion, title-style casing,
 * and joining category or name lists into one separated string. Casing helpers funnel into
 * capitalizeWords or formatTitle. When java.net.URI cannot parse a string, simplifyUrl and
 * normalizeHostPath fall back to removeQuery. Several extensions have a plain twin near the end
 * that takes the receiver as a parameter, and twins whose JVM signature would clash get a
 * @JvmName. No state is kept, so calls need no order.
 */
package app.util3

import android.net.Uri
import android.os.Build
import android.util.Base64
import android.util.Patterns
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO
import id.kompas.app.refactor.data.remote.dto.shared.Category
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import java.math.BigInteger
import java.net.URI
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID
import model.NamedItem
import okhttp3.Credentials
import org.json.JSONObject

object StringHelper {
    fun String.isPortalArticleUrl(): Boolean {
        val primary = Regex("^https?://(www\\.)?newsportal\\.example/artikel/.*")
        val mirror = Regex("^https?://(www\\.)?torrevo-mirror\\.example/artikel/.*")
        return primary.matches(this) || mirror.matches(this)
    }

    fun String.containsPortalName() =
        isNotEmpty() && contains("torrevo", ignoreCase = true)

    fun String.isJwtExpired(): Boolean {
        return try {
            val parts = split(".")
            if (parts.size < 2) return true
            // The payload is base64url, so '-' and '_' are mapped back to the standard alphabet
            // before decoding.
            val payload = String(Base64.decode(parts[1].replace('-', '+').replace('_', '/'), Base64.DEFAULT))
            // A missing "exp" reads as 0 and so counts as expired; "exp" is in seconds, hence the
            // division of the millisecond clock.
            JSONObject(payload).optLong("exp", 0) < System.currentTimeMillis() / 1000
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure, such as bad base64 or a non-JSON payload, is treated as expired.
            true
        }
    }

    fun String.isValidUrl(): Boolean {
        return runCatching {
            // Requires a full match against Patterns.WEB_URL, so text that merely contains a URL
            // gives false; any exception also gives false.
            Patterns.WEB_URL.matcher(this).matches()
        }.getOrElse { false }
    }

    // True when the text mentions "video", ignoring case
    fun String?.containsVideo(): Boolean {
        return this?.contains("video", true) ?: false
    }

    fun String.md5(): String {
        val bytes = MessageDigest.getInstance("MD5").digest(toByteArray())
        // BigInteger drops leading zeros in hex, so padStart restores the fixed 32-character
        // length.
        return BigInteger(1, bytes).toString(16).padStart(32, '0')
    }
    fun dropLastChar(s: String?): String? = when {
        // Null and "" both give null; "abc" gives "ab".
        s.isNullOrEmpty() -> null
        else -> s.substring(0, s.length - 1)
    }

    fun String.removeQuery(): String {
        // Everything from the first "?" on is dropped, including any fragment after it; without
        // "?" the string is returned whole.
        return substringBefore("?")
    }

    fun String.sha256Base64(): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val hash = digest.digest(toByteArray())
        // Base64.DEFAULT wraps lines, so the encoded result ends with a line break.
        return String(Base64.encode(hash, Base64.DEFAULT))
    }

   /**
    * "breaking-news" becomes "breaking news", then "Breaking News".
    */
   fun String.formatHyphenated(): String =
       replace("-"," ").formatTitle()



    /**
     * Each name is lowercased and capitalized, and the separator gets a space on each side except
     * after the last item: ["sport", "world cup"] gives "Sport | World Cup"; an empty list gives
     * "".
     */
    fun List<HeadlineDTO.Article.Category>.joinCategoriesWith(splitChar:String = "|"): String {
        var text = ""
        forEachIndexed { index, it ->
            text += if (index == lastIndex) {
                "${it.name?.lowercase()?.capitalizeWords()}"
            } else {
                "${it.name?.lowercase()?.capitalizeWords()} $splitChar "
            }
        }
        return text
    }

    /**
     * Same as joinCategoriesWith but with a bare "|" and no spaces: "Sport|World Cup".
     */
    fun List<Category>.joinCategoryNames(): String {
        var text = ""
        forEachIndexed { index, it ->
            text += if (index == lastIndex) {
                "${it.name?.lowercase()?.capitalizeWords()}"
            } else {
                "${it.name?.lowercase()?.capitalizeWords()}|"
            }
        }
        return text
    }

    /**
     * Elements may be null; the last element gets no trailing "|".
     */
    fun List<DetailArticleEntities.CategoryEntities?>.joinEntityCategoryNames(): String {
        var text = ""
        forEachIndexed { index,it ->
            text += if (index == lastIndex) {
                "${it?.name?.lowercase()?.capitalizeWords()}"
            } else {
                "${it?.name?.lowercase()?.capitalizeWords()}|"
            }
        }
        return text
    }
    /**
     * Names are joined with "|" as they are, with no case change.
     */
    fun List<NamedItem>.joinNames(): String {
        var text = ""
        forEachIndexed { index, it ->
            text += if (index == lastIndex) {
                "${it.name}"
            } else {
                "${it.name}|"
            }
        }
        return text
    }

    // Helper function to extract initials
    fun String.initials(): String {
        // Splitting on single spaces leaves empty pieces for repeated spaces, which the filter
        // removes; only the first two words count, so "  ann  bell cole" gives "AB".
        val parts = trim().split(" ").filter { it.isNotEmpty() }
        return when {
            parts.isEmpty() -> ""
            parts.size == 1 -> parts[0].first().uppercase()
            else -> "${parts[0].first().uppercase()}${parts[1].first().uppercase()}"
        }
    }

    // Converts HTML to plain text and capitalizes each word; falls back to the raw text if conversion fails
    fun String.htmlToCapitalizedText(): String {
        val plainText = runCatching {
            androidx.core.text.HtmlCompat.fromHtml(this, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        }.getOrNull()
        return (plainText ?: this).capitalizeWords()
    }

    // Joins the names, each lowercased and then capitalized word by word
    fun List<String>.joinTitles():String{
        return joinToString("|") { name ->
            name.lowercase().capitalizeWords()
        }
    }

    // Joins the names with the separator, each lowercased and then capitalized word by word
    fun List<String>.joinTitlesWith(separator : String = "|"):String{
        return joinToString(separator) { name ->
            name.lowercase().capitalizeWords()
        }
    }

    // Helper function to extract category titles
    fun List<Category>?.extractCategoryTitles(): List<String> {

        // A null list acts as empty, and items with blank names are dropped, so the result can be
        // shorter than the input.
        return (this ?: emptyList())
            .filter { !it.name.isNullOrBlank() }
            .map { category ->
                // Process title
                (category.name ?: "").lowercase().capitalizeWords()
            }
    }

    // Helper function to extract category values
    fun List<Category>?.extractCategoryValues(): List<String> {

        // Slugs are kept exactly as they are; blank or null slugs are skipped.
        return (this ?: emptyList())
            .filter { !it.slug.isNullOrBlank() }
            .map { category ->
                category.slug ?: ""
            }
    }

    fun String.ensureHttpScheme(): String {
        val trimmed = trim()
        // Blank input comes back untouched, not trimmed.
        if (trimmed.isBlank()) return this

        val withScheme = when {
            trimmed.startsWith("http://") || trimmed.startsWith("https://") -> trimmed
            else -> "https://$trimmed"
        }

        return try {
            val uri = Uri.parse(withScheme)
            val host = uri.host
            if (!host.isNullOrEmpty()) withScheme else this
        } catch (_: Throwable) {
            this
        }
    }
    /** Cuts the whitespace around a text; null gives "". */
    fun CharSequence?.truncate(): String = this?.trim()?.toString().orEmpty()

    fun String.truncate(maxWidth: Int): String {
        return if (this.length > maxWidth) {
            // Below 17 the text is cut with no "..."; from 17 up, "..." is added after maxWidth
            // characters, so the result is maxWidth + 3 long.
            if (maxWidth < 17) { // If the max width is too small, just truncate the string
                this.substring(0, maxWidth)
            } else { // Otherwise, add ellipsis (three dots)
                this.substring(0, maxWidth) + "..."
            }
        } else {
            this
        }
    }
    /**
     * OkHttp builds the "Basic " header value from the base64 of "username:password".
     */
    fun basicCredentials(username: String, password: String) = Credentials.basic(username, password)


    /**
     * Null or "" gives "", not a bare "Bearer ".
     */
    fun bearerToken(token: String?): String =
        if (token.isNullOrEmpty()) "" else "Bearer $token"

    fun String.formatTitle(): String {
        // Capitalize the first letter of each word
        return this.split(" ")
            .joinToString(" ") { word ->
                word.replaceFirstChar {
                    // Uses the default locale and trims the result, unlike capitalizeWords, which
                    // uses Locale.ROOT and keeps outer spaces; letters after the first in each
                    // word are left as they are.
                    if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                }
            }
            .trim() // Remove any leading/trailing spaces
    }

    /**
     * Only the first letter of each space-separated word changes, so "iPHONE case" gives "IPHONE
     * Case"; callers lowercase first when they want "Iphone".
     */
    fun String.capitalizeWords(): String {
        return this
            .split(" ")
            .joinToString(" ") { word ->
                word.replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale.ROOT)
                    else it.toString()
                }
            }
    }

    fun String.toUpperFirst(): String {
        if(isEmpty()) return ""
        val first = this.first()
        // Only the first character changes; the rest are left as they are.
        if (first.isUpperCase()) return this
        return first.uppercaseChar() + substring(1)
    }

    fun blankToSpace(value: String?): String {
        // A whitespace-only string is not empty, so it is returned as is.
        return if (value.isNullOrEmpty()) " " else value
    }

    fun String.parseFirstNumber(): Double {
        val numericPart = Regex("\\d+[.,]?\\d*").find(this)?.value
        // "." is read as a thousands mark and "," as the decimal mark: "Rp 1.500" gives 1500.0 and
        // "12,5 km" gives 12.5; text with no digits gives 0.0.
        return numericPart?.replace(".", "")?.replace(",", ".")?.toDouble() ?: 0.0
    }

    fun initialsOfPair(first: String?, second: String?): String {
        // Both missing gives a single space.
        if (first.isNullOrEmpty() && second.isNullOrEmpty()) return " "
        if (second.firstCharOrNull() != null) {
            val firstInitial = first?.firstOrNull()?.uppercase() ?: ""
            val secondInitial = second?.firstOrNull()?.uppercase()
            // When the first is missing, only the second initial is used: (null, "bell") gives
            // "B"; ("ann", "bell") gives "AB".
            return "$firstInitial$secondInitial"
        }
        // Reached only when the second is missing or empty, and so the first is non-empty: ("ann",
        // null) gives "A".
        return first?.firstOrNull().toString().uppercase()
    }

    fun generateUniqueId(): String {
        val timestamp = System.currentTimeMillis() // Current timestamp in milliseconds
        val randomId = UUID.randomUUID() // A random UUID
        // Milliseconds, then a dash, then a random UUID; the random UUID, not the time, keeps ids
        // from colliding.
        return "$timestamp-$randomId"
    }

    fun String.simplifyUrl(): String {
        return try {
            val uri = URI(this)
            "${uri.scheme}://${uri.host}${uri.path}"
        } catch (e: Exception) {
            e.printStackTrace()
            // On a parse failure, only the query is removed.
            removeQuery()
        }
    }

    fun String?.firstCharOrNull(): Char? {
        this ?: return null
        return when {
            this.isEmpty() -> null
            else -> this[0]
        }
    }

    fun String.getLastPathSegment(): String? {
        return try {
            val uri = java.net.URI(this)
            uri.path.substringAfterLast("/")
        } catch (e: Exception) {
            e.printStackTrace()
            // If parsing throws, the whole input is returned.
            this
        }
    }


    fun String.getQueryParameter2(param: String, defaultValue: String? = null) : String {
        timber.log.Timber.d("getQueryParam: $this")
       try {
           // On API 33 and up, Android's Uri does the lookup; older versions split java.net.URI's
           // query by hand.
           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
               val uri = Uri.parse(this)

               // The lookup falls back first to defaultValue and then to the full input string, so
               // a missing key with no default returns the URL itself.
               val value = uri.getQueryParameter(param) ?: defaultValue ?: this
               timber.log.Timber.d("getQueryParam value: $value")
               return value
           } else {

               val uri = URI(this)

               // First pair whose key matches; a key without "=" gives an empty value
               val value : String? = uri.query?.split("&")
                   ?.firstOrNull { it.split("=", limit = 2).firstOrNull() == param }
                   ?.let { it.split("=", limit = 2).getOrNull(1) ?: "" }
               timber.log.Timber.d("getQueryParam value: $value")
               return value ?: defaultValue ?: this // Return default value if key not found
           }
       }catch (e : IllegalArgumentException) {
           timber.log.Timber.e(e, "getQueryParam Invalid URI: $this || ${e.message}")

           // Unlike the success path, a parse failure with no default also returns the input
           // string.
           return (defaultValue ?: this) // Return default value if parsing fails
       }catch (e : java.net.URISyntaxException) {
           timber.log.Timber.e(e, "getQueryParam Invalid URI: $this || ${e.message}")

           return (defaultValue ?: this) // Return default value if parsing fails
       }

    }


    fun String.getUriQueryParameter(param: String, defaultValue: String?) : String {
        return try {
            val uri = Uri.parse(this)
            // Unlike getQueryParameter2, this never returns the input: a missing key or a failure
            // gives defaultValue, or "" when that is null.
            uri.getQueryParameter(param) ?: (defaultValue ?: "")

        } catch (e: Exception) {
            timber.log.Timber.e(e, "Failed to parse URI: $this")
            (defaultValue ?: "") // Return default value on error
        }
    }

    /**
     * Both extractSku functions take a single String, so this one needs its own JVM name to avoid
     * a signature clash.
     */
    @JvmName("extractSkuOf")
    fun String.extractSku(): String? {
        return try {
            val uri = Uri.parse(this)
            val segments = uri.pathSegments

            // Find the index of "sku" and return the next segment
            val skuIndex = segments.indexOf("sku")
            // "sku" must be a whole path segment and must have one after it: "/p/sku/abc" gives
            // "abc", while "/p/sku" gives null.
            if (skuIndex != -1 && skuIndex + 1 < segments.size) {
                segments[skuIndex + 1]
            } else null
        } catch (e: Exception) {
            null
        }
    }

    fun String.normalizeHostPath(): String {
        val base = try {
            val uri = java.net.URI(this)
            "${uri.host}${uri.path}"
        } catch (e: Exception) {
            e.printStackTrace()
            removeQuery()
        }
        return base.trim()
            .removePrefix("www.")
            .removeSuffix("/")
    }

    fun String?.htmlToPlainText(): String? {
        this ?: return null
        val plainText = androidx.core.text.HtmlCompat.fromHtml(this, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        // Jsoup parses the converted text a second time and returns its text with whitespace
        // normalized, so tags that were escaped in the input and became literal after the first
        // pass are removed too.
        return org.jsoup.Jsoup.parse(plainText).text()
    }

    @JvmName("htmlToPlainTextOf") fun htmlToPlainText(text: String?): String? = text.htmlToPlainText()

    fun String?.fromHtml(flags: Int = androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY): CharSequence {
        // Null or empty input gives "" without calling HtmlCompat.
        if (this.isNullOrEmpty()) return ""
        return androidx.core.text.HtmlCompat.fromHtml(this, flags) ?: ""
    }

    /** The SKU of a subscribe link, the path segment after "/mobile/sku/"; empty when there is none. */
    fun extractSku(url: String): String =
        url.substringAfter("/mobile/sku/", "").substringBefore("?").trim('/')

    /** capitalizeWords for callers that pass the text. */
    @JvmName("capitalizeWordsOf") fun capitalizeWords(text: String): String = text.capitalizeWords()

    /** joinCategoriesWith for callers that pass the list. */
    @JvmName("joinCategoriesWithOf")
    fun joinCategoriesWith(categories: List<HeadlineDTO.Article.Category>, splitChar: String = "|"): String =
        categories.joinCategoriesWith(splitChar)

    fun toSpanned(html: String?): CharSequence = html.fromHtml()

    fun fromHtml(html: String?): CharSequence = html.fromHtml()

    @JvmName("extractCategoryValuesOf") fun extractCategoryValues(categories: List<Category>?): List<String> = categories.extractCategoryValues()

    /**
     * Null is turned into an empty list here because the extension does not accept a null
     * receiver.
     */
    @JvmName("joinCategoryNamesOf") fun joinCategoryNames(categories: List<Category>?): String = categories.orEmpty().joinCategoryNames()

    @JvmName("extractCategoryTitlesOf") fun extractCategoryTitles(categories: List<Category>?): List<String> = categories.extractCategoryTitles()

    @JvmName("formatTitleOf") fun formatTitle(text: String): String = text.formatTitle()

    @JvmName("joinNamesOf") fun joinNames(items: List<NamedItem>): String = items.joinNames()

    /** truncate for callers that pass the text. */
    @JvmName("truncateOf") fun truncate(text: String, maxWidth: Int): String = text.truncate(maxWidth)

    /** truncate for callers that pass the text alone. */
    @JvmName("trimOf") fun truncate(text: CharSequence?): String = text.truncate()
}
