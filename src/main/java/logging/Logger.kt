package logging

import android.util.Log

/**
 * The app's log writer: android.util.Log under the call names the code uses. A message with
 * arguments is formatted with String.format, as in "session=%s".
 */
open class LogTree(private val tagName: String) {

    fun log(message: Any?, vararg args: Any?) = write(Log.DEBUG, null, message, args)
    fun d(message: Any?, vararg args: Any?) = write(Log.DEBUG, null, message, args)
    fun debug(message: Any?, vararg args: Any?) = write(Log.DEBUG, null, message, args)
    fun print(message: Any?) = write(Log.DEBUG, null, message, emptyArray())
    fun write(message: Any?) = write(Log.DEBUG, null, message, emptyArray())
    fun printStatement(message: Any?) = write(Log.DEBUG, null, message, emptyArray())
    fun i(message: Any?, vararg args: Any?) = write(Log.INFO, null, message, args)
    fun info(message: Any?, vararg args: Any?) = write(Log.INFO, null, message, args)
    fun warn(message: Any?, vararg args: Any?) = write(Log.WARN, null, message, args)
    fun w(message: Any?, vararg args: Any?) = write(Log.WARN, null, message, args)
    fun e(message: Any?, vararg args: Any?) = write(Log.ERROR, null, message, args)
    fun e(t: Throwable?, message: Any?, vararg args: Any?) = write(Log.ERROR, t, message, args)
    fun error(message: Any?, vararg args: Any?) = write(Log.ERROR, null, message, args)
    fun error(t: Throwable?, message: Any? = null, vararg args: Any?) = write(Log.ERROR, t, message, args)
    fun error2(message: Any?) = write(Log.ERROR, null, message, emptyArray())
    fun logError(message: Any?) = write(Log.ERROR, null, message, emptyArray())
    fun printError(message: Any?) = write(Log.ERROR, null, message, emptyArray())
    fun wtf(message: Any?, vararg args: Any?) = write(Log.ASSERT, null, message, args)

    /** A writer that logs under [tag] instead of the app's tag. */
    fun tag(tag: String): LogTree = LogTree(tag)

    private fun write(priority: Int, t: Throwable?, message: Any?, args: Array<out Any?>) {
        var text = message?.toString() ?: ""
        if (args.isNotEmpty()) text = String.format(text, *args)
        if (t != null) text = if (text.isEmpty()) Log.getStackTraceString(t) else text + "\n" + Log.getStackTraceString(t)
        Log.println(priority, tagName, text)
    }
}

/** The one logger; the other names the code reaches it by (instance, log, log2, tree, ...) are this object. */
object Logger : LogTree("Kompas") {
    val instance: Logger get() = this
    val log: Logger get() = this
    val log2: Logger get() = this
    @Suppress("PropertyName") @get:JvmName("getLog2Name") val Log2: Logger get() = this
    val tree: Logger get() = this
    @Suppress("PropertyName") val ConfigServices: Logger get() = this
}

/** Logger, under the name some view models import. */
val Log2: Logger get() = Logger
