/*
 * A mutable thumbnail record whose five text fields are all lateinit. Because equals, hashCode and
 * toString read every field, each of them throws UninitializedPropertyAccessException until all
 * five fields have been assigned.
 */
package app.epaper3

class EpaperThumbnail {
    lateinit var date: String

    lateinit var page: String

    lateinit var headline: String

    lateinit var image: String

    lateinit var buttonText: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EpaperThumbnail) return false

        if (date != other.date) return false
        if (page != other.page) return false
        if (headline != other.headline) return false
        if (image != other.image) return false
        if (buttonText != other.buttonText) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the field hashes with the multiplier 31 over the same fields that equals
        // compares, so equal thumbnails hash alike.
        var result = date.hashCode()
        result = 31 * result + page.hashCode()
        result = 31 * result + headline.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + buttonText.hashCode()
        return result
    }

    override fun toString(): String {
        return "EpaperThumbnail(date=$date, page=$page, headline=$headline, image=$image, buttonText=$buttonText)"
    }

}
