/*
 * Holds one private flag that starts false and is readable only inside the class.
 */
package special

data class Special(
    private var state: Boolean = false
)
