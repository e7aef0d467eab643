/*
 * Holds the cache and pin flags, a print value of any shape, a type and an id. When a key is
 * missing, the flags default to false, print to null and the strings to "-". equals compares all
 * five properties, and hashCode combines the same five with the factor 31, counting null as 0.
 */
package id.kompas.app.service.model.article

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Meta(
    val cache: Boolean? = false,
    val pin: Boolean? = false,
    val print: Any? = null,
    val type: String? = "-",
    val id: String? = "-"
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Meta) return false

        if (cache != other.cache) return false
        if (pin != other.pin) return false
        // Because print is Any?, this comparison uses the equals of whatever value was stored.
        if (print != other.print) return false
        if (type != other.type) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cache?.hashCode() ?: 0
        result = 31 * result + (pin?.hashCode() ?: 0)
        result = 31 * result + (print?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Meta(cache=$cache, pin=$pin, print=$print, type=$type, id=$id)"
    }
}
