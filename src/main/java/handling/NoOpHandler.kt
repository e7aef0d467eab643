/*
 * Implements ExceptionHandler without overrides, so it relies entirely on the interface's
 * defaults.
 */
package handling

import app.base.ExceptionHandler

class NoOpHandler<T> : ExceptionHandler<T>
