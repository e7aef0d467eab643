/*
 * Shared zero-length trace assigned by exceptions that skip trace capture.
 */
package exceptions

internal val EMPTY_STACK_TRACE: Array<StackTraceElement> = emptyArray()
