/*
 * Holds a cached logo image with its key, URL and theme. Equality, hashing and text output compare
 * and print the image bytes by content rather than by array identity.
 */
package app.storage.entity

class LocalLogoEntity(
    val id: String,
    val key: String,
    val urlString: String,
    val fileImage: ByteArray,
    val theme: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalLogoEntity) return false

        if (id != other.id) return false
        if (key != other.key) return false
        if (urlString != other.urlString) return false
        // contentEquals makes two separate arrays with the same bytes count as equal.
        if (!fileImage.contentEquals(other.fileImage)) return false
        if (theme != other.theme) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + key.hashCode()
        result = 31 * result + urlString.hashCode()
        result = 31 * result + fileImage.contentHashCode()
        result = 31 * result + theme.hashCode()
        return result
    }

    /**
     * Prints every byte of the image, so the output grows with the image size.
     */
    override fun toString(): String =
        "LocalLogoEntity(id=$id, key=$key, urlString=$urlString, fileImage=${fileImage.contentToString()}, theme=$theme)"
}
