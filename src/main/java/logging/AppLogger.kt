package logging

import timber.log.Timber

/**
 * Debug and error lines through Timber; nothing is printed unless a tree is planted.
 */
object AppLogger {
    fun debug(message: String) = Timber.d(message)

    fun d(message: String) = Timber.d(message)

    fun error(message: String) = Timber.e(message)
}
