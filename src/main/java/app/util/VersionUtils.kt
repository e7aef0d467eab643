package app.util

object VersionUtils {
    /**
     * True when the version is a dotted number ("2.40.0") at or above the minimum; missing parts
     * count as 0, and anything that is not a dotted number is not valid.
     */
    fun isValid(version: String, minimum: String): Boolean {
        val parts = version.trim().split('.').map { it.toIntOrNull() ?: return false }
        val minParts = minimum.trim().split('.').map { it.toIntOrNull() ?: return false }
        for (i in 0 until maxOf(parts.size, minParts.size)) {
            val a = parts.getOrElse(i) { 0 }
            val b = minParts.getOrElse(i) { 0 }
            if (a != b) return a > b
        }
        return true
    }
}
