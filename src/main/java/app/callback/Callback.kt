/*
 * Empty Callback interface; its nested Callbacks.prepare ignores its argument.
 */
package app.callback

interface Callback {
    object Callbacks {
        fun prepare(callback: Callback) {
        }
    }
}
