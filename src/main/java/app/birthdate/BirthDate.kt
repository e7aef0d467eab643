/*
 * Holds a birth date as three strings that default to empty, with equality and hashing over all
 * three, so two instances with the same parts compare equal.
 */
package app.birthdate

class BirthDate(
    val day: String = "",
    val month: String = "",
    val year: String = ""
) {
    /**
     * True only when every part is empty; a date with just the year set is not empty.
     */
    val isEmpty: Boolean get() = day.isEmpty() && month.isEmpty() && year.isEmpty()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BirthDate) return false

        if (day != other.day) return false
        if (month != other.month) return false
        if (year != other.year) return false

        return true
    }

    override fun hashCode(): Int {
        var result = day.hashCode()
        result = 31 * result + month.hashCode()
        result = 31 * result + year.hashCode()
        return result
    }

    override fun toString(): String {
        return "BirthDate(day=$day, month=$month, year=$year)"
    }
}
