/*
 * Holds one settings row's icon, title, subtitle and title colour, with equality and hashing over
 * all four fields. The fields are var, so changing one after the object is stored in a hash-based
 * collection changes its hashCode.
 */
package app.settings

class Setting(
    var icon: Int,
    var title: String,
    var subtitle: String,
    var titleColor: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Setting) return false

        if (icon != other.icon) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (titleColor != other.titleColor) return false

        return true
    }

    override fun hashCode(): Int {
        // icon and titleColor are already Ints, so they enter the hash directly.
        var result = icon
        result = 31 * result + title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + titleColor
        return result
    }

    override fun toString(): String {
        return "Setting(icon=$icon, title=$title, subtitle=$subtitle, titleColor=$titleColor)"
    }
}
