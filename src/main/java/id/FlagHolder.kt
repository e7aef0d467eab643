package id

/**
 * Holds a process-wide flag that can only be switched on.
 */
object FlagHolder {

    @JvmField
    var enabled: Boolean = false

    @JvmField
    val instance = this

    @JvmField
    val className = FlagHolder::class.java.canonicalName

    /**
     * Sets the flag to true; calling it again changes nothing.
     */
    @JvmStatic
    fun enable() {
        enabled = true
    }

}
